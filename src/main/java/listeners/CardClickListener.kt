package listeners

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import com.fm.radio.liveRadio.stations.R

/**
 * Driver mode's cards: Favourites opens the favourites, Recents the recent page, Local the stations of
 * the user's country, Search the search page.
 */
class CardClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = view.findNavController()
        when (view.id) {
            R.id.favoritesCard -> navController.navigate(R.id.favoritePage)
            R.id.recentsCard -> navController.navigate(R.id.recentPage)
            R.id.localCard -> navController.navigate(R.id.radioFragment)
            R.id.searchCard -> navController.navigate(R.id.searchPage, Bundle().apply { putString("filteredString", null) })
        }
    }
}
