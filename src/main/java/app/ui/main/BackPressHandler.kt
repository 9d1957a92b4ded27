/*
 * Handles system back for MainActivity by collapsing an expanded bottom-sheet panel first; only
 * when the panel is not expanded does the activity finish.
 */
package app.ui.main

import androidx.activity.OnBackPressedCallback
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BackPressHandler(private val activity: MainActivity): OnBackPressedCallback(true) {

  override fun handleOnBackPressed() {
    if (activity.panelExpanded) activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    else activity.finish()
  }

}
