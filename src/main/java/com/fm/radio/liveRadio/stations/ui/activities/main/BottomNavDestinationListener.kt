/*
 * Reacts to each navigation change by publishing the destination id to the activity, logging
 * tab-click events, and adjusting the navigation chrome and player bar. Each UI adjustment runs as
 * its own coroutine in the activity's lifecycleScope.
 */
package com.fm.radio.liveRadio.stations.ui.activities.main

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent

import app.databinding.ActivityMainBinding

import kotlinx.coroutines.launch

class BottomNavDestinationListener(
    private val activity: MainActivity,
    private val bottomNavBar: ActivityMainBinding
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Observers of destinationLiveData learn the new id before any UI coroutine below is
        // launched.
        activity.destinationLiveData.value = destination.id

        // Only the three tab destinations log an event, and every other destination logs nothing.
        when (destination.id) {
            R.id.radioFragment -> activity.logFirebaseEvent(
                "Home_Screen", "Radio_Tab_Clicked"
            )

            R.id.podcastFragment2 -> {
                activity.logFirebaseEvent(
                    "Home_Screen", "Podcast_Clicked"
                )
            }

            R.id.favoritePage -> activity.logFirebaseEvent(
                "Home_Screen", "Favorite_Clicked"
            )
        }

        // The podcast details page gets the details navigation style, and every other destination
        // gets the default style.
        if (destination.id == R.id.podcastDetailsPage) activity.lifecycleScope.launch {
            showDetailsNavigation(
                activity
            )
        }
        else activity.lifecycleScope.launch {
            showDefaultNavigation(
                activity
            )
        }

        when (destination.id) {
            // The favorite, podcast and radio tabs show tab navigation, and any other destination
            // shows non-tab navigation.
            R.id.favoritePage, R.id.podcastFragment2, R.id.radioFragment -> activity.lifecycleScope.launch {
                showTabNavigation(
                    bottomNavBar, activity
                )
            }

            else -> activity.lifecycleScope.launch {
                showNonTabNavigation(
                    bottomNavBar, activity
                )
            }
        }

        when (destination.id) {
            // On these destinations the player bar is shown only while isPlaying is true. When
            // playback is stopped, no branch runs and the bar keeps its current visibility. Every
            // other destination hides it.
            R.id.podcastFragment2, R.id.podcastDetailsPage, R.id.radioFragment, R.id.favoritePage, R.id.searchPage, R.id.filteredStations -> if (activity.isPlaying) activity.lifecycleScope.launch {
                showPlayerBar(bottomNavBar)
            }

            else -> activity.lifecycleScope.launch { hidePlayerBar(bottomNavBar) }
        }
    }

}
