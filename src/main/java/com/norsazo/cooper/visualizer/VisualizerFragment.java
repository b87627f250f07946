/*
 * Hosts a render surface on which the user picks colours from a photo or live view and applies
 * them to numbered decoration slots. onCreate builds the surface, wires its colour-touch callback
 * and this fragment's touch listener, and then uses the host's LaunchInfo to hand photo bytes to
 * the surface, either from a saved visualization or from the launch URI. The host activity must
 * implement VisualizerHost and receives nearest-colour results, requests to show or hide
 * instructions, and photo-load failures. The current Mode decides both how touches are handled and
 * whether touched colours are reported.
 */
package com.norsazo.cooper.visualizer;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.visualizer.renderer.StandInRenderSurface;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.squareup.picasso.Target;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import okio.ByteString;

public class VisualizerFragment extends BaseFragment implements View.OnTouchListener
{
    private static final String TAG = "VisualizerFragment";

    /**
     * Number of slots that clearSlots resets: slots 0, 1 and 2 are each set to no colour.
     */
    private static final int MAX_SLOTS = 3;

    /**
     * How many nearest catalogue colours are requested each time a colour is touched in
     * PICKING_COLOUR mode.
     */
    private static final int NEAREST_COLOURS_COUNT = 10;


    /**
     * Used both for the nearest-colour lookup and for turning colour ids into RGB components, so
     * it must be injected before onCreate runs.
     */
    @Inject ColourDataRepository colourRepo;

    @Threading.MainThread @Inject Executor mainThreadExecutor;

    @Inject SavedItemsRepository savedItemsRepo;

    private ViewGroup parentView;
    private GLSurfaceView mSurfaceView;
    /**
     * The same object as mSurfaceView, kept with its concrete type for the slot and photo-data
     * calls.
     */
    private StandInRenderSurface renderSurface;

    /**
     * Assigned in onAttach; onCreate, the touch handlers and savePhotoData all dereference it, so
     * the fragment must be attached first.
     */
    private VisualizerHost visualizerHost;

    /**
     * Starts as NO_COLOUR_SELECTED, where onTouch consumes every event without calling the host.
     */
    private Mode mode = Mode.NO_COLOUR_SELECTED;

    /**
     * Set when the mode becomes DECORATING and cleared by the first lift in that mode, so the
     * follow-up instructions are requested once per entry.
     */
    private boolean shouldShowFollowUpInstructions;

    private SavePhotoCallback savePhotoCallback;

    private Target photoLoadingTarget;

    /**
     * The argument bundle is left empty because the launch data is read from the host's LaunchInfo
     * instead.
     */
    public static VisualizerFragment newInstance ()
    {
        VisualizerFragment fragment = new VisualizerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getTitle ()
    {
        return null;
    }

    @Override
    public String getAnalyticsName ()
    {
        return null;
    }

    @Override
    public void onAttach (Activity activity)
    {
        super.onAttach(activity);
        // The hosting activity must implement VisualizerHost so the fragment can report back to it.
        boolean isVisualizerHost = activity instanceof VisualizerHost;
        // checkState throws IllegalStateException when the activity is not a host, so the
        // following if only guards the cast.
        Preconditions.checkState(isVisualizerHost, "Hosting activity must be an instance of VisualizerHost");
        if (isVisualizerHost)
        {
            visualizerHost = (VisualizerFragment.VisualizerHost) activity;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The surface is created here rather than in onCreateView, so the photo data loaded below
        // has a target before any view exists; onCreateView only wraps it.
        mSurfaceView = renderSurface = new StandInRenderSurface(getActivity(), new StandInRenderSurface.ColourListener()
        {
            @Override
            public void onColourTouched (int rgb)
            {
                // Touches outside PICKING_COLOUR are ignored. For example, rgb 0xFF336699 splits
                // into red 51, green 102 and blue 153, and the lookup asks for ten nearest colours
                // to pass to the host.
                if (getMode() == Mode.PICKING_COLOUR)
                {
                    visualizerHost.onClosestColoursPicked(colourRepo.getNearestColours(Color.red(rgb), Color.green(rgb), Color.blue(rgb), NEAREST_COLOURS_COUNT));
                }
            }
        });
        mSurfaceView.setOnTouchListener(this);
        LaunchInfo launchInfo = visualizerHost.getLaunchInfo();
        // A saved visualization file takes precedence over a photo URI; when neither applies, as
        // for the live visualizer, no photo data is set.
        if (launchInfo.getVisualizationFile() != null)
        {
            SavedItemsRepository.Visualization visualization = savedItemsRepo.getVisualizationWithFile(launchInfo.getVisualizationFile());
            // When no saved visualization matches the file, null is passed on to setPhotoData.
            prepareExistingPhotoVisualizer(visualization == null ? null : visualization.getPhotoData());
        }
        else if (launchInfo.isPhotoVisualizer())
        {
            prepareNewPhotoVisualizer();
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A fresh FrameLayout wraps the surface created in onCreate each time the view is built.
        parentView = new FrameLayout(getActivity());
        parentView.addView(mSurfaceView);
        return parentView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause ()
    {
        super.onPause();
        // GLSurfaceView needs the fragment's pause and resume forwarded so that it can pause and
        // resume its rendering thread.
        mSurfaceView.onPause();
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        mSurfaceView.onResume();
    }

    public void setMode (Mode mode)
    {
        this.mode = mode;
        // Mode changes go through here so that the instruction flag is updated along with the
        // mode.
        updateStringOGLMode();
    }

    public Mode getMode ()
    {
        return mode;
    }

    private void updateStringOGLMode ()
    {
        // Only DECORATING changes state; other modes leave the flag as it is, so a pending flag
        // survives leaving and re-entering DECORATING.
        switch (getMode())
        {
            case DECORATING:
                shouldShowFollowUpInstructions = true;
                break;
        }
    }

    void setDecorationColours (List<DecorationColour> decorationColours)
    {
        // The slot index is the list position: element 0 fills slot 0, element 1 fills slot 1, and
        // so on.
        for (int i = 0; i < decorationColours.size(); i++)
        {
            setColourForSlot(i, decorationColours.get(i));
        }
    }

    private void setColourForSlot (int slot, DecorationColour decorationColour)
    {
        // Passing null clears the slot, so a colour that is not used for decoration empties its
        // slot instead of keeping an old colour.
        renderSurface.setSlotColour(slot, decorationColour.isUsedForDecoration() ? getRGBComponentsForColourId(decorationColour.colourId) : null);
    }

    /**
     * Returns the colour's red, green and blue components scaled to 0..1; all zero when the colour is unknown.
     */
    private float[] getRGBComponentsForColourId (int colourId)
    {
        // Example: a colour with red 255, green 128 and blue 0 gives 1.0, about 0.502 and 0.0.
        float[] rgb = new float[3];
        final Colour colour = colourRepo.getColourWithId(colourId);
        if (colour != Colour.NONE)
        {
            rgb[0] = colour.getRed() / 255f;
            rgb[1] = colour.getGreen() / 255f;
            rgb[2] = colour.getBlue() / 255f;
        }
        return rgb;
    }

    void setActiveColourSlot (int colourSlot)
    {
        // The index is passed straight to the surface; it is not range-checked here.
        renderSurface.setActiveSlot(colourSlot);
    }

    void clearSlots ()
    {
        for (int i = 0; i < MAX_SLOTS; i++)
        {
            renderSurface.setSlotColour(i, null);
        }
    }

    @Override
    public boolean onTouch (View view, MotionEvent motionEvent)
    {
        // getActionMasked strips the pointer index, so secondary-finger downs and ups still match
        // ACTION_DOWN and ACTION_UP in the checks below.
        int motionEventAsAction = motionEvent.getActionMasked();
        // Returning true consumes the event; NO_COLOUR_SELECTED consumes touches without telling
        // the host, and only a mode without its own case returns false.
        switch (getMode())
        {
            case DECORATING:
                // In DECORATING, the first lift after entering the mode asks for follow-up
                // instructions and each later lift hides them.
                if (motionEventAsAction == MotionEvent.ACTION_UP)
                {
                    if (shouldShowFollowUpInstructions)
                    {
                        shouldShowFollowUpInstructions = false;
                        visualizerHost.onShowFollowUpInstructions();
                    }
                    else
                    {
                        visualizerHost.onHideInstructions();
                    }
                }
                break;
            case PICKING_COLOUR:
                // Here the instructions hide on finger down; the touched colour itself is reported
                // through the surface's ColourListener set up in onCreate.
                if (motionEventAsAction == MotionEvent.ACTION_DOWN)
                {
                    visualizerHost.onHideInstructions();
                }
                break;
            case ADJUSTMENT:
                if (motionEventAsAction == MotionEvent.ACTION_UP)
                {
                    visualizerHost.onHideInstructions();
                }
                break;
            case NO_COLOUR_SELECTED:
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * Answers synchronously through the callback: the live visualizer gets null, and a photo
     * visualizer gets the surface's current photo bytes.
     */
    public void savePhotoData (SavePhotoCallback callback)
    {
        savePhotoCallback = callback;
        LaunchInfo launchInfo = visualizerHost.getLaunchInfo();
        if (!launchInfo.isPhotoVisualizer())
        {
            // For safety.  Save being called when Visualizer is live.
            savePhotoCallback.onPhotoDataReady(null);
            savePhotoCallback = null;
        }
        else
        {
            savePhotoCallback.onPhotoDataReady(renderSurface.getPhotoData());
        }
    }

    /**
     * Shared by both photo paths; a false result from setPhotoData is reported to the host as a
     * load failure.
     */
    private void prepareExistingPhotoVisualizer(ByteString data) {
        if (!renderSurface.setPhotoData(data))
        {
            visualizerHost.onPhotoLoadFailed();
        }
    }

    private void prepareNewPhotoVisualizer() {
        // try-with-resources closes the stream, and any exception while opening or reading the URI
        // ends in onPhotoLoadFailed instead of propagating out of onCreate.
        try (InputStream stream = getActivity().getContentResolver().openInputStream(visualizerHost.getLaunchInfo().getPhotoUri()))
        {
            prepareExistingPhotoVisualizer(ByteString.of(ByteStreams.toByteArray(stream)));
        }
        catch (Exception e)
        {
            visualizerHost.onPhotoLoadFailed();
        }
    }

    /**
     * Contract the hosting activity must implement; onAttach enforces it and every host call in
     * this fragment goes through it.
     */
    public interface VisualizerHost
    {
        LaunchInfo getLaunchInfo ();

        void onStringOGLFailure ();

        void onShowFollowUpInstructions ();

        void onHideInstructions ();

        void onClosestColoursPicked (List<Colour> coloursToShow);

        void onPhotoLoadFailed ();
    }

    /**
     * Selects how onTouch responds and whether colour touches are reported; only PICKING_COLOUR
     * reports colours, and only DECORATING arms the follow-up instructions.
     */
    public enum Mode
    {
        NO_COLOUR_SELECTED,
        DECORATING,
        PICKING_COLOUR,
        ADJUSTMENT
    }

    /**
     * Receives the photo bytes from savePhotoData, or null when the visualizer is not in photo
     * mode.
     */
    public interface SavePhotoCallback
    {
        void onPhotoDataReady (ByteString photoData);
    }
}
