/*
 * Keeps the list of video ids in shared preferences and turns them into Video objects by asking an
 * oEmbed endpoint, whose base URL comes from resources, for each id's metadata. loadVideos reads
 * the stored ids and fetches them in order on an I/O thread. It then caches the resulting list in
 * the videos field and reports it to the handler on the main thread. getVideoById searches only
 * that cached list, so it finds nothing before a load succeeds.
 */
package com.norsazo.cooper.video;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.norsazo.cooper.R;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

@Singleton
public class VimeoVideoRepository {

    /**
     * Ids must not contain this character, or they would be split apart on read.
     */
    private static final String VIDEO_IDS_SEPARATOR = "|";
    private static final String VIDEO_IDS_KEY = "VideoIds";

    private final WebService webService;
    private final SharedPreferences sharedPreferences;

    /**
     * Replaced only by a successful load; a failed load leaves the previous list in place.
     */
    private List<Video> videos;

    @Inject
    public VimeoVideoRepository(@Named("Default") SharedPreferences sharedPreferences, Resources resources) {
        this.sharedPreferences = sharedPreferences;
        this.webService = new RestAdapter
                .Builder()
                .setEndpoint(Endpoints.newFixedEndpoint(resources.getString(R.string.videoMetadataURL)))
                .build()
                .create(WebService.class);
    }

    public void storeVideoIds(List<String> videoIds) {
        // For example, ids 123 and 456 are stored as "123|456"; apply writes asynchronously.
        sharedPreferences.edit().putString(VIDEO_IDS_KEY, Joiner.on(VIDEO_IDS_SEPARATOR).join(videoIds)).apply();
    }

    public List<String> getVideoIds() {
        String videoIds = sharedPreferences.getString(VIDEO_IDS_KEY, "");
        // Needed because splitting an empty string would give a list holding one empty id instead
        // of an empty list.
        if (videoIds.length() == 0) {
            return Lists.newArrayList();
        }

        return Splitter.on(VIDEO_IDS_SEPARATOR).splitToList(videoIds);
    }

    public void loadVideos(final VideoRepositoryHandler handler) {
        List<String> videoIds = getVideoIds();
        Observable
                .fromIterable(videoIds)
                .concatMap(new Function<String, Observable<VimeoVideoMetadata>>() {
                    @Override
                    public Observable<VimeoVideoMetadata> apply(String id) {
                        String url = String.format("https://vimeo.com/%s", id);
                        // A request that throws ends the whole stream, so one failing id fails the
                        // entire load.
                        return Observable.just(webService.getVimeoVideoMetadata(url));
                    }
                })
                .map(new Function<VimeoVideoMetadata, Video>() {
                    @Override
                    public Video apply(VimeoVideoMetadata m) {
                        final String id = m.getVideoId();
                        final String name = m.title;
                        final String description = m.description;
                        final String thumbnail = m.thumbnailUrl;
                        final String url = m.getVideoUrl();

                        return new Video(id, name, description, thumbnail, url);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<Video>>() {
                            @Override
                            public void accept(List<Video> v) {
                                videos = v;

                                handler.onFinish(videos, null);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                // The handler always gets either a list with a null exception, or
                                // a null list with the wrapped failure, never both.
                                Exception reportedException = new Exception(e);
                                handler.onFinish(null, reportedException);
                            }
                        });
    }

    public Video getVideoById(String id) {
        if (videos == null) {
            return null;
        }

        for (Video v : videos) {
            // Ids were built with String.valueOf, so a video_id of 42 matches only the exact
            // string "42".
            if (v.getId().equals(id)) {
                return v;
            }
        }

        return null;
    }

    private class VimeoVideoMetadata {
        @SerializedName("video_id")
        private int videoId;
        @SerializedName("thumbnail_url")
        private String thumbnailUrl;
        private String title;
        private String description;

        public String getVideoId() {
            return String.valueOf(this.videoId);
        }

        public String getVideoUrl() {
            return String.format("https://player.vimeo.com/video/%d", this.videoId);
        }
    }

    private interface WebService {
        @GET("/api/oembed.json")
        VimeoVideoMetadata getVimeoVideoMetadata(@Query("url") String videoUrl);
    }

    public interface VideoRepositoryHandler {
        void onFinish(List<Video> videos, Exception e);
    }
}
