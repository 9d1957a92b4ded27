package com.fm.radio.liveRadio.stations.ui.fragments.searchpage

import app.databinding.SearchPageBinding
import kotlinx.coroutines.delay

/**
 * Suspends; if cancelled during the delay, focusability is never restored.
 */
class SearchPageOnResumeFocus(private val binding: SearchPageBinding) { suspend operator fun invoke() {
        // Wait briefly before the view may take focus again.
        delay(200)
        binding.searchText.isFocusable = true
        binding.searchText.isFocusableInTouchMode = true
    } }
