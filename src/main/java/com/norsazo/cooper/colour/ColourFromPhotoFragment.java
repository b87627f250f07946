/*
 * Decodes a downscaled photo once, when the fragment is created, and shows it. Each touch maps the
 * finger from view coordinates to bitmap pixels, averages a small patch there and asks the colour
 * repository for the single nearest colour. That colour moves a lens over the finger and fills the
 * chip. Tapping the chip records the colour as recent and hands its id back through ColourPicking.
 * A null bitmap, from a missing URI or a failed decode, turns touches off.
 */
package com.norsazo.cooper.colour;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.views.PaintColourView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows a photo; touching it picks the repository colour nearest to the photo's colour under the
 * finger, and tapping that colour's chip hands it back.
 */
public class ColourFromPhotoFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {
    private static final String TAG = ColourFromPhotoFragment.class.getSimpleName();

    /**
     * Package-visible so the hosting activity can put the URI into its intent under this same key.
     */
    static final String ARG_PHOTO_URI = "com.norsazo.cooper.PHOTO_URI";

    /**
     * The photo is decoded no larger than this on its longer side.
     */
    private static final int MAX_PHOTO_DIMENSION = 1024;
    /**
     * The sampled colour is the mean of the pixels within this distance of the touched one.
     */
    private static final int SAMPLE_RADIUS = 2;

    @Inject ColourDataRepository colourRepository;
    @Inject DataLocalization dataLocalization;
    @Inject SavedItemsRepository savedItemsRepo;

    private Bitmap photo;
    private ImageView photoView;
    private View lens;
    private PaintColourView chip;

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_colour_from_photo);
    }

    @Override
    public String getAnalyticsName() {
        return "ColourFromPhoto";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        Uri photoUri = args == null ? null : (Uri) args.getParcelable(ARG_PHOTO_URI);
        if (photoUri != null) {
            // Decoded here rather than in onViewCreated, so a recreated view reuses the same
            // bitmap.
            photo = decodePhoto(photoUri);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_colour_from_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        photoView = (ImageView) view.findViewById(R.id.photo);
        photoView.setImageBitmap(photo);
        photoView.setOnTouchListener(this);

        lens = view.findViewById(R.id.lens);
        chip = (PaintColourView) view.findViewById(R.id.paint_colour_view);
        chip.setOnClickListener(this);
        // Hidden until the first touch finds a colour.
        chip.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (photo == null) {
            // Returning false leaves the event unconsumed when there is nothing to sample.
            return false;
        }
        Colour colour = nearestColourAt(event.getX(), event.getY());
        if (colour != Colour.NONE) {
            // Offsets by the lens's own left and by half its width so its centre lands under the
            // finger; a touch at x 200 with a lens at left 10 and 80 wide gives 200 - 10 - 40 =
            // 150, so the lens spans 160 to 240.
            lens.setTranslationX(v.getLeft() + event.getX() - lens.getLeft() - lens.getWidth() / 2f);
            lens.setTranslationY(v.getTop() + event.getY() - lens.getTop() - lens.getHeight() / 2f);
            lens.setVisibility(View.VISIBLE);
            chip.setColour(dataLocalization, colour);
            chip.setVisibility(View.VISIBLE);
        }
        // Touches outside the photo are still consumed, so later move events keep arriving; the
        // lens and chip keep their last colour.
        return true;
    }

    @Override
    public void onClick(View v) {
        Colour colour = chip.getColour();
        if (colour != Colour.NONE) {
            savedItemsRepo.saveRecentColour(colour);
            ColourPicking.onFragmentFinishedWithColourId(this, colour.getId());
        }
    }

    /**
     * The repository colour nearest to the photo under the given point of the photo view, or
     * Colour.NONE when the point is outside the photo.
     */
    private Colour nearestColourAt(float viewX, float viewY) {
        Matrix viewToPhoto = new Matrix();
        photoView.getImageMatrix().invert(viewToPhoto);
        // The image matrix maps bitmap pixels into the padded content area, so the padding comes
        // off first and the inverse then gives bitmap coordinates.
        float[] point = {viewX - photoView.getPaddingLeft(), viewY - photoView.getPaddingTop()};
        viewToPhoto.mapPoints(point);
        int x = (int) point[0];
        int y = (int) point[1];
        // Checking bounds here guarantees the patch below contains the touched pixel, so count is
        // at least 1.
        if (x < 0 || y < 0 || x >= photo.getWidth() || y >= photo.getHeight()) {
            return Colour.NONE;
        }

        long red = 0, green = 0, blue = 0;
        int count = 0;
        // The patch is clipped at the edges: SAMPLE_RADIUS 2 covers 25 pixels inside the photo but
        // only 9 at a corner such as (0, 0).
        for (int sy = Math.max(0, y - SAMPLE_RADIUS); sy <= Math.min(photo.getHeight() - 1, y + SAMPLE_RADIUS); sy++) {
            for (int sx = Math.max(0, x - SAMPLE_RADIUS); sx <= Math.min(photo.getWidth() - 1, x + SAMPLE_RADIUS); sx++) {
                int pixel = photo.getPixel(sx, sy);
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        // Channel means use integer division, so 25 red values totalling 3210 give 128.
        List<Colour> nearest = colourRepository.getNearestColours((int) (red / count),
                (int) (green / count), (int) (blue / count), 1);
        // Only one match is requested; an empty result becomes Colour.NONE.
        return nearest.isEmpty() ? Colour.NONE : nearest.get(0);
    }

    private Bitmap decodePhoto(Uri photoUri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getActivity().getContentResolver().openInputStream(photoUri)) {
                // The first pass reads only the size and uses up the stream, so the photo is
                // opened again for the real decode.
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits: for a 4000 by 3000 photo it goes
            // 1, 2, 4, and the photo decodes to about 1000 by 750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PHOTO_DIMENSION) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getActivity().getContentResolver().openInputStream(photoUri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // An IOException from either open or either read leaves the fragment without a photo.
            Log.e(TAG, "Failed to load photo " + photoUri, e);
            return null;
        }
    }
}
