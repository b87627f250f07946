/*
 * Shows one video's details. onCreate takes the id from the arguments built by createArgsBundle
 * and looks it up in the repository's in-memory list. onViewCreated then fills the thumbnail,
 * title and scrollable description and wires the play button. When the lookup fails, the fragment
 * asks the listener to finish and leaves the views unfilled.
 */
package com.norsazo.cooper.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class VideoDetailFragment extends BaseFragment {

    /**
     * Read in onCreate whenever arguments are present, so it has to be injected before onCreate
     * runs.
     */
    @Inject
    VimeoVideoRepository vimeoVideoRepository;

    /**
     * Null when there were no arguments or the id was not in the repository's loaded list; every
     * binding step below depends on it.
     */
    private Video video;

    @Override
    public String getAnalyticsName() {
        return "VideoDetail";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_video_details);
    }

    public static Bundle createArgsBundle(String videoId) {
        Bundle args = new Bundle();
        // onCreate reads back this exact key, so both strings must stay identical.
        args.putString("com.norsazo.cooper.VIDEO_ID", videoId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String videoId = args.getString("com.norsazo.cooper.VIDEO_ID");
            // Returns null until the repository has finished a successful load, and for any id not
            // in that list.
            video = vimeoVideoRepository.getVideoById(videoId);
            if (video == null) {
                // somehow we are missing the local copy of the data we need
                listener.onFragmentFinished();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skips all binding when onCreate found no video, since the getters below would otherwise
        // be called on null.
        if (video == null) {
            return;
        }

        ImageView previewImage = view.findViewById(R.id.preview);
        Picasso.get().load(video.getThumbnailUrl()).into(previewImage);

        TextView videoTitle = view.findViewById(R.id.videoTitle);
        videoTitle.setText(video.getName());

        TextView videoDescription = view.findViewById(R.id.videoDescription);
        videoDescription.setText(video.getDescription());
        // enables scrolling of long descriptions
        videoDescription.setMovementMethod(new ScrollingMovementMethod());

        View playButton = view.findViewById(R.id.buttonPlayVideo);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the player URL to whichever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl())));
            }
        });
    }
}
