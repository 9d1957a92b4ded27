package listeners

import android.view.View
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment

/**
 * The no-internet panel's Connect button on the podcast tabs: opens the Wi-Fi settings.
 */
class ConnectClickListener(private val page: BaseFragment<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        page.openWifiSettings()
    }
}
