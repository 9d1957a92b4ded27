/*
 * Implements both a window-insets listener and an ExoPlayer analytics event, and neither does any
 * work. Insets pass through unchanged after the held object is cast to MainActivity, and invoking
 * the event does nothing.
 */
package app.ui.main

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

class MainActivityInsetsListener(private val activity: Any?) : OnApplyWindowInsetsListener, ListenerSet.Event<AnalyticsListener> {

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // The cast throws if the held object is not a MainActivity.
    activity as MainActivity
    return insets
  }

  override fun invoke(listener: AnalyticsListener) {
    // Nothing to do for this event.
  }
}
