/*
 * Shows or hides the player's episode header and toolbar whenever navigation moves to a new
 * destination. Both views are hidden on the podcast details page. On any other destination they
 * are shown only when the current radio type is "episodes".
 */
package app.ui.handlers

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import app.databinding.FragmentPlayerBinding

class NavVisibilityListener(val binding: FragmentPlayerBinding) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        binding.apply {
            // If the destination is not the details page and the radio type is anything else,
            // neither view is changed. For example, after leaving the details page while radios
            // play, both views stay GONE.
            if (destination.id == R.id.podcastDetailsPage) {
                episodeHeader.visibility = View.GONE
                episodeToolbar.visibility = View.GONE
            } else if (MediaServiceAccessor.getRadioType() == "episodes") {
                episodeHeader.visibility = View.VISIBLE
                episodeToolbar.visibility = View.VISIBLE
            }
        }
    }
}
