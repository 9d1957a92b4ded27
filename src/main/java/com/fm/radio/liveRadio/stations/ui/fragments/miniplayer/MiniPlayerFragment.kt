/*
 * Shows a compact player bar whose title, subtitle, artwork, loader and play/stop button mirror
 * the playback state held in MediaServiceAccessor. The base class calls the overridden hooks, such
 * as refreshState, showLoader and showLoadedState. Each hook reads radioType, isPlaying or isBusy
 * and rewrites the views through the nullable binding, so a call made after the view is gone does
 * nothing. For "episodes" the icon follows isPlaying, while updateTrackUi sets it from whatever
 * flag it is given. onCreate waits for the resumed state and a short delay before it hooks the
 * back button.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.miniplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.loadImage
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.databinding.FragmentMiniPlayerBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.miniplayer.MiniPlayerClickListener
import listeners.PlayPauseClickListener

@AndroidEntryPoint
class MiniPlayerFragment: Hilt_MiniPlayerFragment<FragmentMiniPlayerBinding>() {

    /**
     * The base class uses this to inflate the layout; FragmentMiniPlayerBinding::inflate is the
     * generated one-argument inflater.
     */
    override val bindingInflater: (LayoutInflater) -> FragmentMiniPlayerBinding
        get() = FragmentMiniPlayerBinding::inflate

    override fun viewInitialized() {
        binding?.apply {
            if (MediaServiceAccessor.isBusy) {
                lifecycleScope.launch { }
            }

            // The icon is set here only for an episode queue with at least one item; for radios or
            // an empty queue the layout's default drawable stays until a later hook changes it.
            if (MediaServiceAccessor.queueSize > 0 && MediaServiceAccessor.radioType == "episodes") {
                binding?.apply {
                    if (MediaServiceAccessor.isPlaying) {
                        btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_stop))
                    } else {
                        btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play))
                    }
                }
            }

            // Selecting the title is what lets a TextView with marquee ellipsizing scroll;
            // otherwise the text stays still.
            miniPlayerTitle.isSelected = true

            btnPlayPause.setOnClickListener(PlayPauseClickListener(this@MiniPlayerFragment))

            btnClose.setOnClickListener(MiniPlayerClickListener())

        }

    }

    override fun refreshState() {
        // For episodes the track views are refreshed only while not playing, for radios always,
        // and for any other radioType not at all. In both branches the icon is driven by isBusy
        // rather than isPlaying.
        if(MediaServiceAccessor.radioType == "episodes" && !MediaServiceAccessor.isPlaying) {
            updateTrackUi(MediaServiceAccessor.isBusy)
        }
        if(MediaServiceAccessor.radioType == "radios") {
            updateTrackUi(MediaServiceAccessor.isBusy)
        }
    }




    /**
     * Fills every track view from MediaServiceAccessor.currentTrack and picks the icon from the
     * argument: true gives ic_stop, false gives ic_play. A null track sets the title and subtitle
     * to null text.
     */
    fun updateTrackUi(isPlaying: Boolean) {

        val track = MediaServiceAccessor.currentTrack
        binding?.apply {
            miniPlayerTitle.text = track?.title
            miniPlayerSubTitle.text = track?.subTitle
            // A missing icon becomes an empty string, so loadImage is called even when there is no
            // track.
            image.loadImage(track?.icon ?: "")
            if(isPlaying)  btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_stop))
            else  btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play))
        }

    }


    override fun showStopIconForEpisodes() {
        if (MediaServiceAccessor.radioType == "episodes" ) {
            binding?.apply {
                btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_stop))
            }
        }
    }

    override fun showPlayIcon() {
        binding?.apply {
            btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play))
        }
    }



    override fun showLoader() {
        binding?.apply {
            loader.visibility= View.VISIBLE
            // The button stays disabled until showLoadedState enables it again, or resetPlayButton
            // does so while offline; hideLoader alone leaves it disabled.
            btnPlayPause.isEnabled = false
        }
    }

    override fun hideLoader() {
        binding?.apply {
            loader.visibility= View.GONE
        }
    }


    override fun resetPlayButton() {
        binding?.apply {
           btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(),
                R.drawable.ic_play))
            // With a network connection the enabled state is left as it is, so a button disabled
            // by showLoader stays disabled here.
            if (!requireContext().isNetworkConnected()) {
                btnPlayPause.isEnabled = true
            }
        }
    }


    /**
     * This matches refreshState's radio branch but runs without any radioType check.
     */
    override fun refreshTrack() {
        updateTrackUi(MediaServiceAccessor.isBusy)
    }


    override fun showLoadedState() {
        // This first sets ic_stop for every type. For episodes the lines below then replace it
        // with the icon for isPlaying, so radios end with ic_stop.
        updateTrackUi(true)
        binding?.apply {
            loader.visibility = View.GONE
            btnPlayPause.isEnabled = true
        }
        if (MediaServiceAccessor.radioType == "episodes"){
            binding?.apply {
                if (MediaServiceAccessor.isPlaying) {
                    btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_stop))
                } else {
                    btnPlayPause.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play))
                }
            }
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val delayMillis = 200L

        lifecycleScope.launch {
            // whenResumed suspends the block while the fragment is below RESUMED. The nested
            // launch repeats that check after the delay, so the callback is only added while the
            // fragment is resumed. Passing viewLifecycleOwner removes the callback when the view
            // is destroyed.
            whenResumed {
                delay(delayMillis)

                lifecycleScope.launch {
                    whenResumed {
                        // Register back press callback
                        requireActivity().onBackPressedDispatcher.addCallback(
                            viewLifecycleOwner,
                            object : OnBackPressedCallback(true) {
                                // When the player panel is expanded, back only asks for it to
                                // collapse through a broadcast; otherwise the press goes on to the
                                // callbacks below (the shown page's, then navigation's).
                                override fun handleOnBackPressed() {
                                    val hostActivity = mainActivity
                                    if (hostActivity != null && hostActivity.panelExpanded) {
                                        // If the player is in expanded mode, ask for it to be collapsed using a broadcast
                                        BroadcastSender.send("com.fm.radio.liveRadio.stations.requesttocollapseplayer", requireContext())
                                    } else {
                                        // Disabling this callback before re-dispatching lets the
                                        // dispatcher skip it and reach the next enabled callback;
                                        // without that step, onBackPressed would call this method
                                        // again in a loop. Re-enabling it afterwards keeps it
                                        // active for the next press.
                                        isEnabled = false
                                        requireActivity().onBackPressedDispatcher.onBackPressed()
                                        isEnabled = true
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }




}
