package devicepicker

import android.os.Handler
import android.os.Looper
import android.view.View
import com.connectsdk.discovery.DiscoveryManager
import com.google.android.material.progressindicator.LinearProgressIndicator

/** Refresh: while the network allows casting, discovery looks again; the loader shows for up to 2 s. */
class RefreshClickListener(
    private val holder: DevicePickerState,
    private val loader: LinearProgressIndicator,
    private val hideLoader: Runnable
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!holder.castReady.value) return
        loader.visibility = View.VISIBLE
        DiscoveryManager.getInstance().rescan()
        Handler(Looper.getMainLooper()).postDelayed(hideLoader, 2000L)
    }
}
