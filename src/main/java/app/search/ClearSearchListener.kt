/*
 * Resets the search field when the clear button is tapped, swapping the clear button back to the
 * search icon.
 */
package app.search

import android.view.View
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.ui.fragments.searchpage.SearchPage
import app.databinding.SearchPageBinding

class ClearSearchListener(
    val binding: SearchPageBinding,
    val searchPage: SearchPage
) : View.OnClickListener {

    override fun onClick(view: View?) {
        binding.searchIcon.visibility = View.VISIBLE

        binding.clearBtn.visibility = View.GONE

        binding.searchText.text.clear()
        val context = searchPage.requireContext()
        // Only when there is no network does it also call updateEmptyState(false) and hide the
        // progress bar.
        if (!isNetworkConnected(context)) {
            searchPage.updateEmptyState(false)
            binding.progressBar.visibility = View.GONE
        }
    }
}
