package playerui

import android.view.View

/** Takes taps on the player's background so they do not reach the screen under the sheet. */
class ConsumeClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
