package filteredstations

import android.view.View
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment

/**
 * The no-internet panel's Connect button: opens the Wi-Fi settings.
 */
class ConnectClickListener(
    private val page: BaseFragment<*>,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        page.openWifiSettings()
    }
}
