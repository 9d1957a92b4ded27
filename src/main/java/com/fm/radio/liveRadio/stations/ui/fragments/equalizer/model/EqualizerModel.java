package com.fm.radio.liveRadio.stations.ui.fragments.equalizer.model;

import java.io.Serializable;

public final class EqualizerModel implements Serializable {
    /**
     * Always five band slots; the array length is fixed and cannot be reassigned.
     */
    public final int[] bandLevels = new int[5];
    /**
     * -1 is the starting value and lies outside every valid array index.
     */
    public short presetIndex = -1;
    public short tagIndex = -1;
}
