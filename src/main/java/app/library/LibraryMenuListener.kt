/*
 * Handles library toolbar clicks by matching the item's title text: "Settings" navigates to the
 * settings destination through the fragment's NavController, and any other title does nothing.
 */
package app.library

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.fragments.LibraryFragment

class LibraryMenuListener(@JvmField val fragment: LibraryFragment) :
    Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.title) {
            "Settings" -> {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.settingFragment, null, null)
            }
        }
        // Reports every click as unhandled, even after navigating.
        return false
    }
}
