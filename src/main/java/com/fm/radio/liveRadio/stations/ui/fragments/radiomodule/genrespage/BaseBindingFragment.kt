package com.fm.radio.liveRadio.stations.ui.fragments.radiomodule.genrespage

/** The base GenresPage names: its hand-written Hilt base, which injects it and extends BaseFragment. */
typealias BaseBindingFragment<VB> = Hilt_GenresPage<VB>
