/*
 * Expands MainActivity's panel whenever the attached view is clicked.
 */
package app.ui.main

import android.view.View
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

class PanelClickListener(private val activity: MainActivity) : View.OnClickListener{

  override fun onClick(view: View) {
    activity.expandPanel()
  }

}
