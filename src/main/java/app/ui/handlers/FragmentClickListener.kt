/*
 * Serves as one click handler for two screens, picked by kind. Kind 0 sends a broadcast asking for
 * the player to collapse, using the player fragment's context. Any other kind closes the settings
 * screen.
 */
package app.ui.handlers

import android.view.View
import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.ui.fragments.player.PlayerFragment
import com.fm.radio.liveRadio.stations.ui.fragments.settingpage.SettingFragment

class FragmentClickListener(val fragment: BaseFragment<*>,val kind:Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind must match the fragment's class. Kind 0 needs a PlayerFragment and any other value
        // needs a SettingFragment, or the cast throws ClassCastException.
        when(kind) {
            0 -> {
                BroadcastSender.sendBroadcast(
                    "com.fm.radio.liveRadio.stations.requesttocollapseplayer",
                    (fragment as PlayerFragment).requireContext()
                )
            }
            else -> {
                (fragment as SettingFragment).closeScreen()
            }
        }
    }

}
