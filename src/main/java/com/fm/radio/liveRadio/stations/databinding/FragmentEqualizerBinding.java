/*
 * Inflates fragment_equalizer detached from any parent and resolves seventeen views from one id
 * table, then hands the whole array to the constructor, which casts each slot into its field. Any
 * absent id throws before the constructor runs, so a built binding has every field set. There is
 * no bind or parent overload, so the caller attaches getRoot() itself.
 */
package com.fm.radio.liveRadio.stations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fm.radio.liveRadio.stations.R;
import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.AnalogController;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

/**
 * The equalizer (layout fragment_equalizer): on/off switch and the overlay covering the controls while
 * off, five band sliders with their labels, the Bass and 3D knobs, and the preset tags.
 */
public final class FragmentEqualizerBinding implements ViewBinding {

    private final View root;
    public final View blackOverlay;
    public final ImageView equalizerBackBtn;
    public final SwitchCompat equalizerSwitch;
    public final AnalogController controllerBass;
    public final AnalogController controller3D;
    public final VerticalSeekBar seekBar1;
    public final VerticalSeekBar seekBar2;
    public final VerticalSeekBar seekBar3;
    public final VerticalSeekBar seekBar4;
    public final VerticalSeekBar seekBar5;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final ImageView spinnerDropdownIcon;
    public final RecyclerView rvTags;

    /**
     * Relies on the order of inflate's id table: v[0] is the overlay, v[5] to v[9] the sliders,
     * v[10] to v[14] their text views and v[16] the tag list. A slot holding the wrong view class
     * throws ClassCastException here.
     */
    private FragmentEqualizerBinding(View root, View[] v) {
        this.root = root;
        blackOverlay = v[0];
        equalizerBackBtn = (ImageView) v[1];
        equalizerSwitch = (SwitchCompat) v[2];
        controllerBass = (AnalogController) v[3];
        controller3D = (AnalogController) v[4];
        seekBar1 = (VerticalSeekBar) v[5];
        seekBar2 = (VerticalSeekBar) v[6];
        seekBar3 = (VerticalSeekBar) v[7];
        seekBar4 = (VerticalSeekBar) v[8];
        seekBar5 = (VerticalSeekBar) v[9];
        textView1 = (TextView) v[10];
        textView2 = (TextView) v[11];
        textView3 = (TextView) v[12];
        textView4 = (TextView) v[13];
        textView5 = (TextView) v[14];
        spinnerDropdownIcon = (ImageView) v[15];
        rvTags = (RecyclerView) v[16];
    }

    @NonNull
    public static FragmentEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied until it is added to a
        // container.
        View view = inflater.inflate(R.layout.fragment_equalizer, null, false);
        // Three ids use underscores (equalizer_back_btn, equalizer_switch, spinner_dropdown_icon)
        // while the fields are camelCase. Ids and fields match only by position in this array.
        int[] ids = {R.id.blackOverlay, R.id.equalizer_back_btn, R.id.equalizer_switch, R.id.controllerBass,
                R.id.controller3D, R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5,
                R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,
                R.id.spinner_dropdown_icon, R.id.rvTags};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Example: a layout without rvTags fails here after all sixteen earlier lookups pass,
            // and the message names rvTags.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentEqualizerBinding(view, views);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
