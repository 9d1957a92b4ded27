package app.library

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.fragments.LibraryFragment

class LibraryMenuListener(@JvmField val fragment: LibraryFragment) :
    Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Matching is by exact title text, so only an item titled "Settings" navigates.
        when (item.title) {
            "Settings" -> {
                r1.b_2.a(fragment)
                    .m(R.id.settingFragment, null, null)
            }
        }
        // Returning false leaves the click unconsumed, even after navigating.
        return false
    }
}
