/*
 * Lists videos in a grid and reloads whenever a network status event arrives on the bus while the
 * fragment is resumed. A connected event shows the loading state and asks the repository to fetch
 * metadata; the callback then either installs an adapter or shows the error state. A disconnected
 * event clears the grid and shows the offline message. Tapping a video item opens
 * VideoDetailFragment with that video's id, and the detail screen resolves the id against the
 * repository's loaded list.
 */
package com.norsazo.cooper.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseGridFragment;
import com.norsazo.cooper.infrastructure.NetworkReceiver;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class VideoListFragment extends BaseGridFragment {

    @Inject
    VimeoVideoRepository videoRepo;

    @Inject
    Bus bus;

    @Override
    public String getAnalyticsName() {
        return "VideoList";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_tab_videos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so network events that arrive while
        // paused are not delivered here.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Subscribe
    public void networkStatusUpdated(NetworkReceiver.NetworkStatusEvent event) {
        if (event.isConnected()) {
            updateStatusMessage(Status.LOADING);
            videoRepo.loadVideos(new VimeoVideoRepository.VideoRepositoryHandler() {
                @Override
                public void onFinish(List<Video> videos, Exception e) {
                    // getActivity() is null once the fragment is detached; that case falls to the
                    // error branch, where updateStatusMessage does nothing if the view is gone as
                    // well.
                    if (e == null && getActivity() != null) {
                        VideoListAdapter adapter = new VideoListAdapter(getActivity(), videos);
                        setAdapter(adapter);
                    } else {
                        updateStatusMessage(Status.ERROR);
                    }
                }
            });
        } else {
            // Empties the grid of any previously loaded videos before showing the offline message.
            setAdapter(null);
            updateStatusMessage(Status.OFFLINE);
        }
    }

    private void updateStatusMessage(Status status) {
        // Null before onCreateView or after the view is destroyed, in which case the status update
        // is dropped.
        final View rootView = getView();
        if (rootView != null) {
            TextView statusMessageText = rootView.findViewById(R.id.status);
            statusMessageText.setText(status.statusMessageRes);

            View progressView = rootView.findViewById(R.id.download_progress);
            progressView.setVisibility(status.progressVisibility);
        }
    }

    @Override
    public void onGridItemClick(GridView g, View v, int position, long id) {
        super.onGridItemClick(g, v, position, id);

        Object clickedItem = g.getItemAtPosition(position);

        // Only VideoItem entries open a detail screen; any other grid item is ignored here.
        if (clickedItem instanceof VideoListAdapter.VideoItem) {

            Video clickedVideo = ((VideoListAdapter.VideoItem) clickedItem).getVideo();

            Fragment videoDetailFragment = new VideoDetailFragment();
            Bundle args = VideoDetailFragment.createArgsBundle(clickedVideo.getId());
            videoDetailFragment.setArguments(args);
            listener.transitionToFragment(videoDetailFragment);
        }
    }

    /**
     * Pairs each state's message with the progress indicator's visibility; only LOADING shows the
     * indicator.
     */
    private enum Status {
        OFFLINE(R.string.subtitle_no_video_connectivity, View.GONE),
        LOADING(R.string.subtitle_loading_videos, View.VISIBLE),
        ERROR(R.string.subtitle_error_loading_videos, View.GONE);

        public final int statusMessageRes;
        public final int progressVisibility;

        Status(int statusMessageRes, int progressVisibility) {
            this.statusMessageRes = statusMessageRes;
            this.progressVisibility = progressVisibility;
        }
    }
}
