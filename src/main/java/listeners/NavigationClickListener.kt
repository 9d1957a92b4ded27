package listeners

import android.view.View
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment

/** A toolbar's back arrow: leaves the page the way the back key does. */
class NavigationClickListener(private val fragment: BaseFragment<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.navigateBack()
    }
}
