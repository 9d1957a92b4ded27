package com.fm.radio.liveRadio.stations.ui.base

import com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.stationspage.Hilt_StationPage

/** The base StationPage names: its hand-written Hilt base, which injects it and extends BaseFragment. */
typealias MainFragment<VB> = Hilt_StationPage<VB>
