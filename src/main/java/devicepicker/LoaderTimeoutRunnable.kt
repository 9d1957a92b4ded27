package devicepicker

import android.view.View
import com.google.android.material.progressindicator.LinearProgressIndicator

/** Hides the picker's loader (when a device is found or the search time is up). */
class LoaderTimeoutRunnable(private val loader: LinearProgressIndicator) : Runnable {
    override fun run() {
        loader.visibility = View.GONE
    }
}
