/*
 * Lets the user start either the live visualizer or the photo visualizer, as a dialog or as an
 * embedded fragment. The live path checks the camera permission and then launches with
 * LaunchInfo.newLiveInstance. The photo path chooses a camera or gallery source, requests whatever
 * permissions that source still lacks, starts the photo acquirer, and on its result asks for an
 * interior or exterior photo type before launching. Request codes 10002, 10003 and 10004 tie each
 * permission request to its branch in onRequestPermissionsResult. While resumed, any
 * shared-preference change recomputes whether the live option or the unavailable notice is shown.
 */
package com.norsazo.cooper.visualizer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseDialogFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.BitmapMasker;
import com.norsazo.cooper.infrastructure.HTMLViewActivity;
import com.norsazo.cooper.infrastructure.HardwareUtils;
import com.norsazo.cooper.infrastructure.PermissionUtils;
import com.norsazo.cooper.infrastructure.PhotoAcquirerActivity;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class VisualizerLaunchFragment extends BaseDialogFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Checked in onActivityResult; because the acquirer may be started from the parent fragment,
     * the parent must forward the result for this code to arrive.
     */
    private static final int REQUEST_ACQUIRE_PHOTO = 1234;

    /**
     * The bundle key is present only when newInstance received a non-null id list.
     */
    private static final String SELECTED_COLOUR_IDS_ARG = "com.norsazo.cooper.SELECTED_COLOUR_IDS";

    @Inject @Named("Default") SharedPreferences sharedPreferences;

    @Inject CompatibilityManager compatibilityManager;

    private View liveVisualizerButton;

    private View unavailableLiveVisualizerView;

    /**
     * Once set, it stays true for this instance, and the live option is shown regardless of the
     * compatibility result.
     */
    private boolean spoofFullVisualizerAvailability = false;

    public static VisualizerLaunchFragment newInstance ()
    {
        return newInstance(null);
    }

    /**
     * The ids are copied into an ArrayList because the Bundle stores an integer ArrayList.
     */
    public static VisualizerLaunchFragment newInstance (List<Integer> colourIds)
    {
        VisualizerLaunchFragment fragment = new VisualizerLaunchFragment();

        Bundle args = new Bundle();

        if (colourIds != null)
        {
            args.putIntegerArrayList(SELECTED_COLOUR_IDS_ARG, Lists.newArrayList(colourIds));
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Context context = getActivity();
        LayoutInflater localInflater = LayoutInflater.from(context);
        return localInflater.inflate(R.layout.fragment_visualizer_launch, container, false);
    }

    @Override
    public void onViewCreated (View container, Bundle savedInstanceState)
    {
        super.onViewCreated(container, savedInstanceState);
        // There is a dialog only when the fragment is shown as one; when embedded, the title
        // feature step is skipped.
        if (getDialog() != null)
        {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // One masker transforms both landing images before they are set.
        BitmapMasker masker = new BitmapMasker(getActivity());
        ImageView liveVisualizerImageView = (ImageView) container.findViewById(R.id.live_visualizer_image);
        Bitmap replacementBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.visualizer_landing_live);
        replacementBitmap = masker.transform(replacementBitmap);
        liveVisualizerImageView.setImageBitmap(replacementBitmap);

        ImageView photoVisualizerImageView = (ImageView) container.findViewById(R.id.photo_visualizer_image);
        replacementBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.visualizer_landing_photo);
        replacementBitmap = masker.transform(replacementBitmap);
        photoVisualizerImageView.setImageBitmap(replacementBitmap);

        liveVisualizerButton = container.findViewById(R.id.live_visualizer_layout);
        liveVisualizerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                launchLiveVisualizer();
            }
        });
        unavailableLiveVisualizerView = container.findViewById(R.id.unavailable_live_visualizer_notice);

        View unavailableInfoIcon = container.findViewById(R.id.more_info_icon);
        unavailableInfoIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                Intent infoIntent = HTMLViewActivity.createIntent(getActivity(), getString(R.string.title_fragment_ar_visualizer_info), R.raw.ar_vis_support_info);
                startActivity(infoIntent);
            }
        });

        View photoVisualizerButton = container.findViewById(R.id.photo_visualizer_layout);
        photoVisualizerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                choosePhotoSource();
            }
        });
    }

    @Override
    public void onPause ()
    {
        // Unregistering here pairs with the registration in onResume, so preference callbacks only
        // arrive while the fragment is resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The direct call with a null key refreshes visibility straight away instead of waiting
        // for a preference to change.
        onSharedPreferenceChanged(sharedPreferences, null);
    }

    @Override
    public String getTitle ()
    {
        return null;
    }

    @Override
    public String getAnalyticsName ()
    {
        return "VisualizerLauncher";
    }

    @Override
    public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String s)
    {
        // The changed key is ignored and both views are recomputed each time. For example, with no
        // override and a known-incompatible device, the button is GONE and the notice is VISIBLE;
        // with the override, the button shows.
        boolean liveVisualizerUnavailable = !spoofFullVisualizerAvailability && compatibilityManager.isKnownIncompatible();
        liveVisualizerButton.setVisibility(liveVisualizerUnavailable ? View.GONE : View.VISIBLE);
        unavailableLiveVisualizerView.setVisibility(liveVisualizerUnavailable ? View.VISIBLE : View.GONE);
    }

    void spoofFullVisualizerAvailability ()
    {
        spoofFullVisualizerAvailability = true;
    }

    private void launchLiveVisualizer ()
    {
        // Permission is requested only when the device has a camera; without camera hardware the
        // live visualizer launches with no request.
        if (HardwareUtils.hasCameraHardware(getActivity().getApplicationContext()))
        {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                // Code 10004 is handled in onRequestPermissionsResult, which calls this method
                // again so the check runs once more after the grant.
                requestPermissions(new String[]{ Manifest.permission.CAMERA }, 10004);
                return;
            }
        }

        launchVisualizer(LaunchInfo.newLiveInstance(getColoursArg()));
    }

    private void launchVisualizer (LaunchInfo launchInfo)
    {
        // Only a dialog is dismissed; an embedded instance just starts the activity.
        if (getDialog() != null)
        {
            dismiss();
        }
        LaunchingActivity.launchVisualizer(getActivity(), launchInfo);
    }

    /**
     * Returns an empty list rather than null when no colour ids were given, so the LaunchInfo
     * always receives a list.
     */
    private ArrayList<Integer> getColoursArg ()
    {
        Bundle args = getArguments();
        if (args != null && args.containsKey(SELECTED_COLOUR_IDS_ARG))
        {
            return args.getIntegerArrayList(SELECTED_COLOUR_IDS_ARG);
        }
        else
        {
            return Lists.newArrayList();
        }
    }

    private void choosePhotoSource ()
    {
        // The camera-or-gallery choice is offered only when the device has both a camera and
        // mounted external storage; otherwise the gallery is used directly.
        if (HardwareUtils.hasCameraHardware(getActivity().getApplicationContext()) && HardwareUtils.hasMountedExternalStorage())
        {
            AlertDialogs.newCustomTitleBuilder(getActivity(), getString(R.string.alert_title_photo_source), 0)
                    .setMessage(R.string.alert_message_photo_source)
                    .setPositiveButton(R.string.button_photo_from_camera, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick (DialogInterface dialog, int which)
                        {
                            acquirePhoto(PhotoAcquirerActivity.PhotoSource.CAMERA);
                        }
                    })
                    .setNegativeButton(R.string.button_photo_from_gallery, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick (DialogInterface dialog, int which)
                        {
                            acquirePhoto(PhotoAcquirerActivity.PhotoSource.GALLERY);
                        }
                    })
                    .create()
                    .show();
        }
        else
        {
            acquirePhoto(PhotoAcquirerActivity.PhotoSource.GALLERY);
        }
    }

    private void acquirePhoto (PhotoAcquirerActivity.PhotoSource photoSource)
    {
        // Check the permissions the chosen source needs. If any are missing we request them,
        // and the photo acquirer is launched once they're granted.

        int requestCode = 0;
        // Both cases shown replace this list and set a request code; a source with no case keeps
        // the empty list and launches at once.
        List<String> permissionsToGet = new ArrayList<>();
        switch (photoSource)
        {
            case GALLERY:
                permissionsToGet = PermissionUtils.filterPermissionsNotGranted(getContext(), PermissionUtils.requiredGalleryPermissions());
                requestCode = 10002;
                break;
            case CAMERA:
                permissionsToGet = PermissionUtils.filterPermissionsNotGranted(getContext(), PermissionUtils.requiredCameraPermissions());
                requestCode = 10003;
                break;
        }

        // Only the permissions not yet granted are requested, so when everything is already
        // granted the acquirer starts straight away.
        if (!permissionsToGet.isEmpty())
        {
            requestPermissions(permissionsToGet.toArray(new String[0]), requestCode);
        }
        else
        {
            launchPhotoAcquirerActivity(photoSource);
        }
    }

    private void launchPhotoAcquirerActivity (PhotoAcquirerActivity.PhotoSource photoSource)
    {
        // When hosted in a parent fragment, start the photo acquirer from the parent so it receives the result
        Fragment parent = this.getParentFragment();
        // Uses this fragment when it has no parent, so the result then returns to its own
        // onActivityResult.
        Fragment launchFragment = (parent == null ? this : parent);
        launchFragment.startActivityForResult(PhotoAcquirerActivity.getIntent(getActivity(), photoSource), REQUEST_ACQUIRE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
    {
        Log.d("PERMISSION", "Got permission result with requestCode " + requestCode);
        switch (requestCode)
        {
            case 10002:
                // Only the first result is checked for the gallery request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    launchPhotoAcquirerActivity(PhotoAcquirerActivity.PhotoSource.GALLERY);
                }
                break;
            case 10003:
                // Only the permissions not yet granted were requested, and every one of them must be granted.
                if (grantResults.length > 0 && !com.google.common.primitives.Ints.contains(grantResults, PackageManager.PERMISSION_DENIED))
                {
                    launchPhotoAcquirerActivity(PhotoAcquirerActivity.PhotoSource.CAMERA);
                }
                break;
            case 10004:
                // On a grant, launchLiveVisualizer runs again and re-checks the permission before
                // launching.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    launchLiveVisualizer();
                }
                break;
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Anything other than a successful photo acquisition goes to the superclass unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ACQUIRE_PHOTO)
        {
            Uri photoUri = PhotoAcquirerActivity.photoUriFromResult(data);
            choosePhotoType(photoUri);
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The colour ids are read when a button is clicked, and the chosen button sets the photo type
     * passed to the visualizer.
     */
    private void choosePhotoType (final Uri photoUri)
    {
        AlertDialogs.newCustomTitleBuilder(getActivity(), getString(R.string.alert_title_photo_type), 0)
                .setMessage(R.string.alert_message_photo_type)
                .setPositiveButton(R.string.alert_button_photo_type_interior, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        launchVisualizer(LaunchInfo.newPhotoInstance(getColoursArg(), photoUri, LaunchInfo.PhotoType.INTERIOR));
                    }
                })
                .setNegativeButton(R.string.alert_button_photo_type_exterior, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        launchVisualizer(LaunchInfo.newPhotoInstance(getColoursArg(), photoUri, LaunchInfo.PhotoType.EXTERIOR));
                    }
                })
                .create()
                .show();
    }
}
