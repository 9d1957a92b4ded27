/*
 * Handles the player toolbar menu and returns true only for the two items it acts on. The podcast
 * details item stores the current podcast id in the main view model, asks the player to collapse,
 * then navigates with a bundle flag. The equalizer item navigates directly.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor

class PlayerToolbarMenuListener(private val playerFragment: PlayerFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = playerFragment
        if (item.itemId == R.id.podcastDetailsPage) {
            try {
                // The current track's description is used as the podcast id; a missing track or
                // description falls back to "-1".
                val id = MediaServiceAccessor.getCurrentTrack()?.description ?: "-1"
                // Ids that are not made only of digits (e.g. the "-1" fallback) become -1
                val intId = if (id.all { it.isDigit() }) id.toInt() else -1
                fragment.mainViewModel.setSelectedPodcastId(intId)
                val bundle = Bundle()
                bundle.putBoolean("send_current_episode", true)
                // The collapse request is broadcast before navigating, so the details page is not
                // covered by the expanded player.
                fragment.requireContext().sendBroadcast(Intent("com.fm.radio.liveRadio.stations.requesttocollapseplayer"))

                // Navigation runs only through runIfMainAlive, and the bundle carries
                // send_current_episode set to true.
                fragment.runIfMainAlive(PodcastDetailsNavigation(fragment, bundle))

                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (item.itemId == R.id.equalizerFragmentModule) {
            // The equalizer asks the player to collapse once it is shown.
            fragment.navController.navigate(R.id.equalizerFragmentModule)
            return true
        }
        return false
    }

}
