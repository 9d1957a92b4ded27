/*
 * Fragment that gives BaseFragment DownloadsPageBinding::inflate as its binding inflater and adds
 * no view setup of its own.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.downloadspage

import android.view.LayoutInflater
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.databinding.DownloadsPageBinding

class DownloadsPage : BaseFragment<DownloadsPageBinding>() {
    override val bindingInflater: (LayoutInflater) -> DownloadsPageBinding
        get() = DownloadsPageBinding::inflate

    override fun setupViews() {
    }

}
