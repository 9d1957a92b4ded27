/*
 * Turns a Boolean into a visibility value for motionSpace: true passes View.VISIBLE and false
 * passes View.GONE to applyConstraintValue.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import android.view.View
import com.fm.radio.liveRadio.stations.databinding.PodcastDetailsPageBinding as PodcastDetailsBinding
import com.fm.radio.liveRadio.stations.core.applyConstraintValue

class MotionSpaceVisibilityObserver(private val binding: PodcastDetailsBinding) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        it.run { if (this) binding.motionSpace.applyConstraintValue(View.VISIBLE) else binding.motionSpace.applyConstraintValue(View.GONE) }
    }
}
