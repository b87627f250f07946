/*
 * A paint colour chip: a RelativeLayout filled with a TextView label over a shape background drawn
 * in the chip's RGB. The colour comes either from a Colour with a localized name and code, or from
 * a raw RGB triple with a title. Each setter refreshes both the background and the label text. The
 * label is built from a string template with {name}, {code} and {lrv} placeholders, where the lrv
 * value is pulled from the colour code by a regex. The static formatting and contrast helpers are
 * public, so other callers can use them without a view.
 */
package com.norsazo.cooper.views;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaintColourView extends RelativeLayout {
    public static enum ChipSize {SMALL, MEDIUM, LARGE}
    /**
     * Matches two digits, two word characters, an optional space, two digits (captured), a slash
     * and three digits. For example, "12AB 34/567" yields "34".
     */
    private static Pattern lrvFromMpnPattern = Pattern.compile("\\d{2}\\w{2}\\s?(\\d{2})/\\d{3}");

    /**
     * When set, this style is used instead of the one from the context for the background shape.
     */
    private InterfaceStyle overrideStyle;
    private Colour colour = Colour.NONE;
    /**
     * Holds the last colour's channels. It starts black and is left unchanged when setColour
     * receives Colour.NONE.
     */
    private int[] rgb = new int[] {0,0,0};
    private String title = "";
    private String code = "";
    private ChipSize chipSize;
    private TextView chipLabel;

    public PaintColourView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Created before setSize runs, because setSize styles this label and then calls
        // updateLabelText.
        chipLabel = new TextView(context);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PaintColourView);
        final int sizeIndex = a.getInt(R.styleable.PaintColourView_size, ChipSize.LARGE.ordinal());
        setSize(ChipSize.values()[sizeIndex]);
        a.recycle();

        // The label fills the chip, so the background drawn on this layout shows behind the text.
        addView(chipLabel, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOverrideInterfaceStyle(final InterfaceStyle overrideStyle) {
        this.overrideStyle = overrideStyle;
    }

    /**
     * The text size and equal padding on all four sides come from dimension resources for the
     * chosen size. The label is then re-rendered, because SMALL uses a different string template.
     */
    public void setSize(final ChipSize size) {
        this.chipSize = size;
        int padding = 0;
        switch (size) {
            case SMALL:
                chipLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_chip_text_size));
                padding = (int)getResources().getDimension(R.dimen.small_chip_padding);
                break;
            case MEDIUM:
                chipLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_chip_text_size));
                padding = (int)getResources().getDimension(R.dimen.medium_chip_padding);
                break;
            case LARGE:
                chipLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large_chip_text_size));
                padding = (int)getResources().getDimension(R.dimen.large_chip_padding);
                break;
        }
        chipLabel.setPadding(padding,padding,padding,padding);
        updateLabelText();
    }

    private Rect getBackgroundBounds() {
        return new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * For NONE, the background becomes 0, a fully transparent colour, and the text colour is left
     * as it was. Any other colour gets an opaque fill from rgb in the style's shape, sized to the
     * measured bounds, which are 0x0 before the first measure.
     */
    private void updateBackground() {
        if (colour != Colour.NONE) {
            InterfaceStyle style = overrideStyle;
            if (style == null) {
                style = InterfaceStyle.from(getContext());
            }
            final ShapeDrawable shapeDrawable = style.getShapeDrawableForBounds(getBackgroundBounds());
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setARGB(255, rgb[0], rgb[1], rgb[2]);
            setBackgroundDrawable(shapeDrawable);
            chipLabel.setTextColor(complementaryTextColour(rgb));
        } else {
            setBackgroundColor(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilding after measuring sizes the styled shape to the chip's current dimensions.
        updateBackground();
    }

    /**
     * The colour must be non-null, and dataLocalization is used even for NONE to get the title.
     * The code is taken from the colour itself.
     */
    public void setColour(DataLocalization dataLocalization, Colour colour) {
        this.colour = checkNotNull(colour);
        if (colour != Colour.NONE) {
            this.rgb = new int[] {colour.getRed(), colour.getGreen(), colour.getBlue()};
        }
        this.title = dataLocalization.getLocalizedColourName(colour);
        this.code = colour.getCode();
        updateBackground();
        updateLabelText();
    }

    /**
     * The array must have exactly three entries, each from 0 to 255, and the title must be
     * non-null. Otherwise checkArgument or checkNotNull throws before any field changes. The
     * colour becomes CUSTOM with an empty code.
     */
    public void setColour(int[] rgb, String title) {
        checkArgument(rgb.length == 3, "RGB must be three integers");
        checkArgument(rgb[0] >= 0 && rgb[0] <= 255, "Red must be between 0 and 255");
        checkArgument(rgb[1] >= 0 && rgb[1] <= 255, "Green must be between 0 and 255");
        checkArgument(rgb[2] >= 0 && rgb[2] <= 255, "Blue must be between 0 and 255");
        this.colour = Colour.CUSTOM;
        this.rgb = rgb;
        this.title = checkNotNull(title, "Title cannot be null");
        this.code = "";
        updateBackground();
        updateLabelText();
    }

    public Colour getColour() {
        return colour;
    }

    private void updateLabelText() {
        if (colour != Colour.NONE) {
            int resourceId = 0;
            // chipSize is always assigned in the constructor through setSize, so the switch has a
            // value. SMALL picks a separate single-line template, and MEDIUM and LARGE share one.
            switch (chipSize) {
                case SMALL:
                    resourceId = R.string.chipLabelSingleSmall;
                    break;
                case MEDIUM:
                case LARGE:
                    resourceId = R.string.chipLabelSingle;
                    break;
            }
            chipLabel.setText(formatChipLabel(getContext().getString(resourceId),
                    getContext().getString(R.string.lrvTemplate), title, code));
        } else {
            chipLabel.setText("");
        }
    }

    /**
     * Returns the first captured pair of digits, or null when the code has no match, including an
     * empty custom code.
     */
    private static String lrvFromCode(String code) {
        Matcher lrvMatcher = lrvFromMpnPattern.matcher(code);
        if (lrvMatcher.find()) {
            return lrvMatcher.group(1);
        } else {
            return null;
        }
    }

    public static String formatChipLabel(DataLocalization dataLocalization, String template, String lrvTemplate, Colour colour) {
        return formatChipLabel(template, lrvTemplate, dataLocalization.getLocalizedColourName(colour), colour.getCode());
    }

    /**
     * If the name equals the code ignoring case (for example, both "Ivory"), {code} is removed
     * along with one newline in front of it. If no lrv is found, {lrv} is removed along with a
     * space or hyphen and then a space in front of it. Any remaining placeholders are replaced
     * literally, and lrv is formatted through lrvTemplate.
     */
    public static String formatChipLabel(String template, String lrvTemplate, String name, String code) {
        String lrv = lrvFromCode(code);
        String lrvAdditionalInfo = lrv == null ? "" : String.format(lrvTemplate, lrv);

        boolean suppressCode = template.contains("{name}") && template.contains("{code}")
                && code.toUpperCase(Locale.getDefault()).equals(name.toUpperCase(Locale.getDefault()));
        if (suppressCode) {
            template = template.replaceAll("[\\n]?\\{code\\}", "");
        }
        boolean suppressLrv = template.contains("{lrv}") && lrv == null;
        if (suppressLrv) {
            template = template.replaceAll("[\\s-]?\\s?\\{lrv\\}", "");
        }

        return template
                .replace("{name}", name)
                .replace("{code}", code)
                .replace("{lrv}", lrvAdditionalInfo);
    }

    /**
     * Sums the three channels and compares the result with 450. For example, (160, 160, 140) gives
     * 460, so DKGRAY is returned. (100, 150, 200) gives 450, which is not above 450, so WHITE is
     * returned.
     */
    public static int complementaryTextColour(int[] rgb) {
        int luma = rgb[0] + rgb[1] + rgb[2];
        return luma > 450 ? Color.DKGRAY : Color.WHITE;
    }
}
