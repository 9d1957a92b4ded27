package app.ui.main

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import d7.b_2
import q8.p_2

class MainActivityInsetsListener(private val activity: Any?) : OnApplyWindowInsetsListener, p_2.a_2<b_2> {

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Throws ClassCastException unless activity is a MainActivity; insets pass through unchanged.
    activity as MainActivity
    return insets
  }

  override fun invoke(listener: b_2) {
    // Nothing to do for this event.
  }
}
