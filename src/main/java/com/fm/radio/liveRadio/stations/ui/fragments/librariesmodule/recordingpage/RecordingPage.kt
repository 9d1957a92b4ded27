/*
 * Shows the recording page as a fragment built on the shared base fragment, with its layout
 * supplied through a generated view binding.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.recordingpage

import android.view.LayoutInflater

import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.databinding.RecordingPageBinding

class RecordingPage : BaseFragment<RecordingPageBinding>() {
    /**
     * Returns the binding's inflate function reference, which builds this page's binding from a
     * layout inflater.
     */
    override val bindingInflater: (LayoutInflater) -> RecordingPageBinding
        get() = RecordingPageBinding::inflate

    override fun setupViews() {
    }

}
