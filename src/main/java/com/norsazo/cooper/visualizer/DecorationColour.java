package com.norsazo.cooper.visualizer;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour of one visualizer slot. An empty slot has the id EMPTY_SLOT and is not used for
 * decoration.
 */
public class DecorationColour {

    public static final int EMPTY_SLOT = -1;

    public final int colourId;
    public final boolean darkModeEnabled;
    private final boolean usedForDecoration;

    public DecorationColour(int colourId, boolean darkModeEnabled, boolean usedForDecoration) {
        this.colourId = colourId;
        this.darkModeEnabled = darkModeEnabled;
        this.usedForDecoration = usedForDecoration;
    }

    public boolean isUsedForDecoration() {
        return usedForDecoration;
    }

    /**
     * Pairs up three index-aligned lists, one DecorationColour per index.
     */
    public static List<DecorationColour> listFrom(List<Integer> colourIds, List<Boolean> darkModeStates,
                                                  List<Boolean> usedForDecorationStates) {
        List<DecorationColour> result = new ArrayList<>();
        for (int i = 0; i < colourIds.size(); i++) {
            result.add(new DecorationColour(colourIds.get(i), darkModeStates.get(i), usedForDecorationStates.get(i)));
        }
        return result;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("colourId", colourId)
                .add("darkModeEnabled", darkModeEnabled)
                .add("usedForDecoration", usedForDecoration)
                .toString();
    }
}
