/*
 * Each click launches toggleFavorite in the fragment's lifecycleScope on the IO dispatcher, which
 * keeps the work off the main thread and cancels it when that scope ends.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerActionClickListener(private val playerFragment: PlayerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        playerFragment.lifecycleScope.launch(Dispatchers.IO) {
            playerFragment.toggleFavorite()
        }
    }

}
