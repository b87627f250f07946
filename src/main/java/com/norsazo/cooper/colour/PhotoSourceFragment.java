/*
 * Starts photo capture or gallery selection once the needed permissions are granted, then passes
 * the returned photo URI to the colour-from-photo screen. It then opens the detail screen for the
 * colour that comes back. Control runs through two chained activity results: the acquired photo
 * under one request code, then the picked colour under another. Permission requests resume the
 * same acquisition once every permission is granted.
 */
package com.norsazo.cooper.colour;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.infrastructure.HardwareUtils;
import com.norsazo.cooper.infrastructure.PermissionUtils;
import com.norsazo.cooper.infrastructure.PhotoAcquirerActivity;

import java.util.List;

/**
 * Lets the user take a photo or choose one from the gallery, then pick a colour from it. The
 * picked colour's detail screen follows.
 */
public class PhotoSourceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The four request codes must stay distinct, since the result callbacks below tell the flows
     * apart by code alone.
     */
    private static final int REQUEST_ACQUIRE_PHOTO = 5060;
    private static final int REQUEST_COLOUR_FROM_PHOTO = 5061;
    private static final int REQUEST_GALLERY_PERMISSIONS = 5062;
    private static final int REQUEST_CAMERA_PERMISSIONS = 5063;

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_photo_source);
    }

    @Override
    public String getAnalyticsName() {
        return "PhotoSource";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_source, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View cameraButton = view.findViewById(R.id.button_photo_from_camera);
        cameraButton.setOnClickListener(this);
        // Without a camera the button is removed, though its listener is still set.
        if (!HardwareUtils.hasCameraHardware(getActivity().getApplicationContext())) {
            cameraButton.setVisibility(View.GONE);
        }
        view.findViewById(R.id.button_photo_from_gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_photo_from_camera) {
            acquirePhoto(PhotoAcquirerActivity.PhotoSource.CAMERA,
                    PermissionUtils.requiredCameraPermissions(), REQUEST_CAMERA_PERMISSIONS);
        } else if (v.getId() == R.id.button_photo_from_gallery) {
            acquirePhoto(PhotoAcquirerActivity.PhotoSource.GALLERY,
                    PermissionUtils.requiredGalleryPermissions(), REQUEST_GALLERY_PERMISSIONS);
        }
    }

    /**
     * Missing permissions are asked for first; the photo is acquired once all are granted.
     */
    private void acquirePhoto(PhotoAcquirerActivity.PhotoSource photoSource, List<String> permissions, int requestCode) {
        // Only permissions not yet granted are requested; when all are already held, acquisition
        // starts at once without a dialog.
        List<String> permissionsToGet = PermissionUtils.filterPermissionsNotGranted(getActivity(), permissions);
        if (permissionsToGet.isEmpty()) {
            startActivityForResult(PhotoAcquirerActivity.getIntent(getActivity(), photoSource), REQUEST_ACQUIRE_PHOTO);
        } else {
            // The request code records which source was asked for, so onRequestPermissionsResult
            // knows what to start.
            requestPermissions(permissionsToGet.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, so nothing starts.
        if (grantResults.length == 0) {
            return;
        }
        // A single denied permission stops the flow with no message; the user must tap the button
        // again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            startActivityForResult(PhotoAcquirerActivity.getIntent(getActivity(), PhotoAcquirerActivity.PhotoSource.CAMERA), REQUEST_ACQUIRE_PHOTO);
        } else if (requestCode == REQUEST_GALLERY_PERMISSIONS) {
            startActivityForResult(PhotoAcquirerActivity.getIntent(getActivity(), PhotoAcquirerActivity.PhotoSource.GALLERY), REQUEST_ACQUIRE_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data go to the base class and leave this screen as
        // it is.
        if (resultCode != Activity.RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_ACQUIRE_PHOTO) {
            Uri photoUri = PhotoAcquirerActivity.photoUriFromResult(data);
            // The photo URI is passed on unchanged to the picker, whose result returns under its
            // own request code.
            startActivityForResult(ColourFromPhotoActivity.createIntent(getActivity(), photoUri), REQUEST_COLOUR_FROM_PHOTO);
        } else if (requestCode == REQUEST_COLOUR_FROM_PHOTO) {
            // Defaults to -1 if the picker's result carries no colour id.
            int colourId = data.getIntExtra(Extras.COLOUR_ID, -1);
            listener.transitionToFragment(ColourDetailFragment.newInstance(colourId));
        }
    }
}
