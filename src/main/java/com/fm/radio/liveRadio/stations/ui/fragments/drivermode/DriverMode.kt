/*
 * Driver-mode screen that shows the current station's title, subtitle and icon, with play/pause,
 * next, previous and four card buttons. setupViews wires the click listeners, sets the loader from
 * MediaServiceAccessor.isBusy() and paints the player state at once. After that, the overridden
 * callbacks showLoader, isPlayerStateReady and onPlaybackStopped switch the loader and the
 * play/pause icon. updatePlayerUi is the shared painter: it reads the current track anew on each
 * call and picks the stop or play drawable from its flag. onCreate registers a back handler that
 * pops the back stack, but only once the fragment has started and 400 ms have passed.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.drivermode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.core.loadImage
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.databinding.DriverModeBinding
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.ActivityResultHandler
import listeners.CardClickListener
import listeners.DriverModePlayPauseClickListener
import listeners.DriverModePreviousClickListener
import listeners.DriverModeNextClickListener

class DriverMode : BaseFragment<DriverModeBinding>() {
    override val bindingInflater: (LayoutInflater) -> DriverModeBinding
        get() = DriverModeBinding::inflate

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler())

    override fun setupViews() {
        binding?.let {

            val isPlaying = MediaServiceAccessor.isBusy()
            // The loader stays visible while isBusy() returns false and is hidden once it returns
            // true.
            it.loader.visibility = if (isPlaying) View.GONE else View.VISIBLE

            it.favoritesCard.setOnClickListener(CardClickListener())

            it.recentsCard.setOnClickListener(CardClickListener())

            it.localCard.setOnClickListener(CardClickListener())

            it.searchCard.setOnClickListener(CardClickListener())

            it.btnPlayPause.setOnClickListener(DriverModePlayPauseClickListener())

            it.btnNext.setOnClickListener(DriverModeNextClickListener())

            it.btnPrevious.setOnClickListener(DriverModePreviousClickListener())

        }
        // What plays shows from the start, not only after the next playback event
        refreshPlayerState()
    }

    override fun refreshPlayerState() {
        val isPlaying = MediaServiceAccessor.isBusy()
        updatePlayerUi(isPlaying)
    }

    /**
     * A null current track clears the title and subtitle and passes an empty string to loadImage.
     * A play value of true shows the stop icon and false shows the play icon. Every view access is
     * inside binding?.let, so a call with no binding touches no view.
     */
    fun updatePlayerUi(play: Boolean) {
        val nowPlaying = MediaServiceAccessor.getCurrentTrack()
        binding?.let { ui ->
            ui.radioTitle.text = nowPlaying?.title
            ui.textView8.text = nowPlaying?.subTitle
            ui.imgPlaceholder.loadImage(nowPlaying?.icon ?: "")

            if (play) {
                ui.btnPlayPause.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(), R.drawable.ic_stop
                    )
                )
            } else {
                ui.btnPlayPause.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(), R.drawable.ic_play
                    )
                )
            }
        }
    }

    override fun showLoader() {
        binding?.let {
            it.loader.visibility = View.VISIBLE
        }
    }

    /**
     * Forces the stop icon without checking isBusy(), then hides the loader.
     */
    override fun isPlayerStateReady() {
        updatePlayerUi(true)
        binding?.let {
            it.loader.visibility = View.GONE
        }
        // Queries the current track on a background dispatcher
        lifecycleScope.launch(Dispatchers.IO) {
            MediaServiceAccessor.getCurrentTrack()
        }
    }

    /**
     * Changes only the play/pause icon and the loader, so the title, subtitle and image keep their
     * last values.
     */
    override fun onPlaybackStopped() {
        binding?.let {
            it.btnPlayPause.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(), R.drawable.ic_play
                )
            )
            it.loader.visibility = View.GONE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            whenStarted {

                //Set Back click with a Delay of 400 ms
                delay(400)

                // The inner launch waits for the started state again, so if the fragment stopped
                // during the delay, the callback is added only after it restarts.
                lifecycleScope.launch {
                    whenStarted {

                        val callback = object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() =// Call default Back
                                popBackStack()
                        }

                        // Tying the callback to viewLifecycleOwner removes it when the fragment's
                        // view is destroyed, and registering it needs a view to exist at this
                        // point.
                        requireActivity().onBackPressedDispatcher.addCallback(
                            viewLifecycleOwner, callback
                        )//Add Call back
                    }
                }
            }
        }
    }
}
