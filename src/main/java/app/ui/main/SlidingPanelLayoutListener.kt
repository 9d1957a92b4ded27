/*
 * On the sliding panel's first global layout, removes itself, stretches the panel to its parent's
 * full height and reports a slide offset matching the bottom sheet's state.
 */
package app.ui.main

import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import timber.log.Timber

class SlidingPanelLayoutListener(private val activity: MainActivity) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    // This is removed first so the relayout caused by the height change does not run this again.
    activity.binding.slidingPanel.viewTreeObserver.removeOnGlobalLayoutListener(this)

    activity.binding.slidingPanel.layoutParams.also {
        it.height = ViewGroup.LayoutParams.MATCH_PARENT
    }.also { activity.binding.slidingPanel.layoutParams = it }

    // Any other state, such as dragging or settling, leaves the offset unchanged.
    when (activity.bottomSheetBehavior.state) {
      BottomSheetBehavior.STATE_EXPANDED -> {
        Timber.d("onStateChanged:: onPanelExpanded()")
        activity.updateSlideOffset(1f)
      }
      BottomSheetBehavior.STATE_COLLAPSED -> {
        Timber.d("onStateChanged:: onPanelCollapsed()")
        activity.updateSlideOffset(0f)
      }
    }
  }

}
