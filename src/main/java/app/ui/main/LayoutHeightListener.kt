/*
 * Copies the measured view's layout-params height into a shared IntRef on the first global layout
 * pass. It then unregisters itself, so the value is captured once.
 */
package app.ui.main

import android.view.ViewTreeObserver
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import kotlin.jvm.internal.Ref.IntRef

class LayoutHeightListener(private val activity: MainActivity, private val heightRef: IntRef) : ViewTreeObserver.OnGlobalLayoutListener  {

  override fun onGlobalLayout() {
    heightRef.element = activity.binding.measuredView.layoutParams.height

    activity.binding.measuredView.viewTreeObserver.removeOnGlobalLayoutListener(this)
  }

}
