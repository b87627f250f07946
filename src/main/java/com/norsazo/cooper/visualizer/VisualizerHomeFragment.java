/*
 * Acts as the visualizer tab's landing screen: it inflates its layout and makes sure exactly one
 * VisualizerLaunchFragment sits in the launch_frame child container. When a help URL string is
 * configured, it shows a help button that opens that URL in a browser. Activity results and the
 * availability override are forwarded to the embedded launch fragment, which starts the photo
 * acquirer from this parent so that the result arrives here.
 */
package com.norsazo.cooper.visualizer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;

public class VisualizerHomeFragment extends BaseFragment
{
    @Override
    public String getTitle ()
    {
        return getString(R.string.title_tab_visualizer);
    }

    @Override
    public String getAnalyticsName ()
    {
        return "VisualizerLanding";
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_visualizer_landing, container, false);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        // After a configuration change the child fragment manager restores the existing child, so
        // one is added only when none is found, which avoids stacking duplicates.
        Fragment frag = fragmentManager.findFragmentById(R.id.launch_frame);
        if (frag == null)
        {
            VisualizerLaunchFragment launchFragment = VisualizerLaunchFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.launch_frame, launchFragment).commit();
        }

        // After trimming, a blank resource gives length 0, and the button keeps whatever
        // visibility the layout gives it.
        final String visualizerHelpUrl = getString(R.string.visualizerHelpUrl).trim();
        if (visualizerHelpUrl.length() > 0)
        {
            TextView helpButton = (TextView) view.findViewById(R.id.helpButton);
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(visualizerHelpUrl));
                    startActivity(browserIntent);
                }
            });
        }
    }

    /**
     * The launch fragment starts the photo acquirer through this parent, so its results land here
     * and are passed on to the child in launch_frame.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment launchFrag = fragmentManager.findFragmentById(R.id.launch_frame);
        launchFrag.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The cast assumes launch_frame holds a VisualizerLaunchFragment, which onViewCreated adds
     * when it is missing.
     */
    public void spoofFullVisualizerAvailability ()
    {
        FragmentManager fragmentManager = getChildFragmentManager();
        VisualizerLaunchFragment launchFrag = (VisualizerLaunchFragment) fragmentManager.findFragmentById(R.id.launch_frame);
        launchFrag.spoofFullVisualizerAvailability();
    }
}
