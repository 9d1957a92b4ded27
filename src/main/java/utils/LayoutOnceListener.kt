package utils

import android.view.View
import android.view.ViewTreeObserver

/** Runs the action after the view's next layout pass, once: the listener removes itself first. */
class LayoutOnceListener(private val view: View, private val action: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        action()
    }
}
