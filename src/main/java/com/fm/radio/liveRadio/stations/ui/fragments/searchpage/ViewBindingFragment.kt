package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

/** The base SearchPage names: its hand-written Hilt base, which injects it and extends BaseFragment. */
typealias ViewBindingFragment<VB> = Hilt_SearchPage<VB>
