package listeners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity

/**
 * Driver mode's cards: Favourites opens the favourites, Recents the recent page, Local the stations of
 * the user's country, Search the search page.
 */
class CardClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = view.findNavController()
        when (view.id) {
            R.id.favoritesCard -> openTab(view, R.id.favoritePage)
            R.id.recentsCard -> navController.navigate(R.id.recentPage)
            R.id.localCard -> openTab(view, R.id.radioFragment)
            R.id.searchCard -> navController.navigate(R.id.searchPage, Bundle().apply { putString("filteredString", null) })
        }
    }

    /** A tab as the bottom navigation opens it: driver mode closes over the tabs, then the tab's item is selected. */
    private fun openTab(view: View, tab: Int) {
        val activity = FragmentManager.findFragment<Fragment>(view).requireActivity() as MainActivity
        view.findNavController().popBackStack()
        activity.binding.bottomNavigation.selectedItemId = tab
    }
}
