/*
 * Adapts a list of videos for a grid. The constructor wraps each Video in a VideoItem and hands
 * those to ArrayAdapter. getView then fills a recycled or newly inflated cell with the thumbnail,
 * which Picasso loads, and the title.
 */
package com.norsazo.cooper.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the video list: thumbnail and title of each video.
 */
public class VideoListAdapter extends ArrayAdapter<VideoListAdapter.VideoItem> {

    public static class VideoItem {
        private final Video video;

        VideoItem(Video video) {
            this.video = video;
        }

        public Video getVideo() {
            return video;
        }
    }

    public VideoListAdapter(Context context, List<Video> videos) {
        super(context, 0, toItems(videos));
    }

    /**
     * Builds a new list in the same order, so adding to or removing from the caller's list
     * afterwards does not change the adapter's items.
     */
    private static List<VideoItem> toItems(List<Video> videos) {
        List<VideoItem> items = new ArrayList<>();
        for (Video video : videos) {
            items.add(new VideoItem(video));
        }
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Inflates only when no recycled cell is offered; passing parent with false gives the cell
        // its layout params without attaching it, since the grid adds it itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.list_video_item, parent, false);
        }
        Video video = getItem(position).getVideo();

        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // The placeholder, light or dark according to the useLightInterface flag, shows until the
        // image loads.
        Picasso.get().load(video.getThumbnailUrl())
                .placeholder(getContext().getResources().getBoolean(R.bool.useLightInterface)
                        ? R.drawable.video_placeholder_light : R.drawable.video_placeholder_dark)
                .into(thumbnail);

        TextView title = row.findViewById(R.id.title);
        title.setText(video.getName());
        return row;
    }
}
