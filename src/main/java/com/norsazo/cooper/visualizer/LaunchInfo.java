package com.norsazo.cooper.visualizer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the visualizer is started with: the colours, and the mode. Without a mode the user is asked
 * to choose between the live and the photo visualizer first.
 */
public class LaunchInfo implements Parcelable {

    public enum PhotoType {
        INTERIOR, EXTERIOR
    }

    private final CompatibilityManager.VisualizerMode mode;
    private final ArrayList<Integer> colourIds;
    private final Uri photoUri;
    private final PhotoType photoType;
    private final File visualizationFile;

    private LaunchInfo(CompatibilityManager.VisualizerMode mode, List<Integer> colourIds, Uri photoUri,
                       PhotoType photoType, File visualizationFile) {
        this.mode = mode;
        this.colourIds = colourIds == null ? new ArrayList<Integer>() : new ArrayList<>(colourIds);
        this.photoUri = photoUri;
        this.photoType = photoType;
        this.visualizationFile = visualizationFile;
    }

    public static LaunchInfo newChooserInstance(List<Integer> colourIds) {
        return new LaunchInfo(null, colourIds, null, null, null);
    }

    public static LaunchInfo newLiveInstance(List<Integer> colourIds) {
        return new LaunchInfo(CompatibilityManager.VisualizerMode.LIVE, colourIds, null, null, null);
    }

    public static LaunchInfo newPhotoInstance(List<Integer> colourIds, Uri photoUri, PhotoType photoType) {
        return new LaunchInfo(CompatibilityManager.VisualizerMode.PHOTO, colourIds, photoUri, photoType, null);
    }

    /**
     * Redecorates a saved visualization: its photo data and its slot colours are read back from
     * the saved item.
     */
    public static LaunchInfo existingPhotoInstance(SavedItemsRepository.Visualization visualization) {
        return new LaunchInfo(CompatibilityManager.VisualizerMode.PHOTO, visualization.getColourIds(), null, null,
                visualization.getFullsizeImageFile());
    }

    public CompatibilityManager.VisualizerMode getMode() {
        return mode;
    }

    public List<Integer> getColourIds() {
        return colourIds;
    }

    public boolean isPhotoVisualizer() {
        return mode == CompatibilityManager.VisualizerMode.PHOTO;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public PhotoType getPhotoType() {
        return photoType;
    }

    /**
     * The saved visualization being redecorated, or null for a new one.
     */
    public File getVisualizationFile() {
        return visualizationFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode == null ? null : mode.name());
        dest.writeList(colourIds);
        dest.writeParcelable(photoUri, flags);
        dest.writeString(photoType == null ? null : photoType.name());
        dest.writeString(visualizationFile == null ? null : visualizationFile.getPath());
    }

    public static final Creator<LaunchInfo> CREATOR = new Creator<LaunchInfo>() {
        @Override
        public LaunchInfo createFromParcel(Parcel source) {
            String mode = source.readString();
            ArrayList<Integer> colourIds = new ArrayList<>();
            source.readList(colourIds, Integer.class.getClassLoader());
            Uri photoUri = source.readParcelable(Uri.class.getClassLoader());
            String photoType = source.readString();
            String visualizationFile = source.readString();
            return new LaunchInfo(mode == null ? null : CompatibilityManager.VisualizerMode.valueOf(mode), colourIds,
                    photoUri, photoType == null ? null : PhotoType.valueOf(photoType),
                    visualizationFile == null ? null : new File(visualizationFile));
        }

        @Override
        public LaunchInfo[] newArray(int size) {
            return new LaunchInfo[size];
        }
    };
}
