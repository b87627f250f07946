/*
 * Dialog that shows one image button per palette id, each loaded with that palette's icon from
 * assets, and reports the tap or a cancel to the target fragment. newInstance stores the ids in
 * the arguments and makes the caller the target fragment. onCreate reads the ids back before
 * onCreateDialog builds the buttons from them. getDialogListener resolves the target at each
 * callback and falls back to a no-op listener when the target is missing or does not implement the
 * interface.
 */
package com.norsazo.cooper.colour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseDialogFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.BitmapMasker;
import com.norsazo.cooper.infrastructure.LocalBitmapLoader;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ColourPaletteSelectionDialogFragment extends BaseDialogFragment {

    /**
     * Implemented by the target fragment to be notified of the palette choice.
     */
    public interface ColourPaletteSelectionListener {
        void onCancelPaletteSelection();
        void onPaletteIdSelected(String paletteId);
    }
    /**
     * No-op fallback, so callbacks never have to check for null.
     */
    private static final ColourPaletteSelectionListener DUMMY_LISTENER = new ColourPaletteSelectionListener() {

        @Override
        public void onPaletteIdSelected(String paletteId) {}

        @Override
        public void onCancelPaletteSelection() {}
    };
    
    /**
     * The generic bound makes the compiler require a caller that is both a Fragment and a
     * listener. The ids are copied into an ArrayList because that is the list type Bundle stores.
     */
    public static <T extends Fragment & ColourPaletteSelectionListener> ColourPaletteSelectionDialogFragment newInstance(List<String> paletteIds, T parentFragment) {
        ColourPaletteSelectionDialogFragment fragment = new ColourPaletteSelectionDialogFragment();

        Bundle args = new Bundle();
        args.putStringArrayList("com.norsazo.cooper.PALETTE_IDS", Lists.newArrayList(paletteIds));
        fragment.setArguments(args);
        fragment.setTargetFragment(parentFragment, 0);

        return fragment;
    }

    private List<String> paletteIds;

    /**
     * Looked up at every call rather than cached, so it uses whatever target fragment is set at
     * that moment.
     */
    private ColourPaletteSelectionListener getDialogListener() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof ColourPaletteSelectionListener) {
            return (ColourPaletteSelectionListener) targetFragment;
        }
        return DUMMY_LISTENER;
    }

    @Override
    public String getAnalyticsName() {
        return "ColourPaletteSelection";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            paletteIds = args.getStringArrayList("com.norsazo.cooper.PALETTE_IDS");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int dialogWidth = getResources().getDimensionPixelSize(R.dimen.choose_palette_dialog_width);
        // Sets a fixed width from a dimension resource with wrapped height; this runs in onResume,
        // once the dialog's window exists.
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder dialogBuilder = AlertDialogs.newCustomTitleBuilder(getActivity(), getString(R.string.title_choose_palette_dialog), 0);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        // Add one button per palette
        View dialogContents = layoutInflater.inflate(R.layout.dialog_choose_palette, null);
        ViewGroup paletteViews = (ViewGroup) dialogContents.findViewById(R.id.palette_layout);
        // paletteIds is set in onCreate, and the buttons appear in the order of the list.
        for (final String paletteId : paletteIds) {
            View button = createPaletteButton(paletteId);
            paletteViews.addView(button);
        }
        dialogBuilder.setView(dialogContents);

        dialogBuilder.setNegativeButton(R.string.button_choose_palette_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialogListener().onCancelPaletteSelection();
            }
        });
        return dialogBuilder.create();
    }

    private View createPaletteButton(final String paletteId) {
        
        ImageView imageView = new ImageView(getActivity());
        int width = getResources().getDimensionPixelSize(R.dimen.choose_palette_image_width);
        // The width uses getDimensionPixelSize, which rounds and keeps any nonzero size at least
        // one pixel; the height and margin use getDimensionPixelOffset, which truncates.
        int height = getResources().getDimensionPixelOffset(R.dimen.choose_palette_image_height);
        int margin = getResources().getDimensionPixelOffset(R.dimen.choose_palette_image_margin);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button captures its own paletteId and passes it to the listener.
                getDialogListener().onPaletteIdSelected(paletteId);
            }
        });

        // Example: id "a" gives palette/a_palette_icon.png, which BitmapMasker transforms before
        // Picasso puts it into the ImageView.
        String paletteIconPath = String.format("palette/%s_palette_icon.png", paletteId);
        Uri uriForBitmapFromAssets = LocalBitmapLoader.getUriForBitmapFromAssets(getActivity(), paletteIconPath);
        Picasso.get().load(uriForBitmapFromAssets).transform(new BitmapMasker(getActivity())).into(imageView);

        return imageView;
    }
}
