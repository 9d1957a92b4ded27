/*
 * Handles the tick on the country screen's toolbar and forwards task results to a wrapped
 * function. The target is cast to the fragment or to the function, as each callback needs.
 */
package app.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.ui.fragments.selectcountries.SelectCountriesFragment
import com.google.android.gms.tasks.OnSuccessListener
import logging.AppLog

class SelectCountriesListener(
    val target: Any
) : OnSuccessListener<Any?>,
    Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as SelectCountriesFragment
        // Only the select item is handled here; any other item returns false, so the toolbar can
        // pass it on.
        if (item.itemId == R.id.selectMenuItem) {
            val countryCode = fragment.selectedCountryCode
            val countryFlag = fragment.selectedCountryFlag
            val countryName = fragment.selectedCountryName
            // The selected code, flag and name are logged and an analytics event is recorded
            // before any save attempt, even when saving is then blocked.
            AppLog.instance.debug("CountryData:: $countryCode , $countryFlag, $countryName")
            logFirebaseEvent(fragment.context, "Country_Screen", "Country_Screen_ticked")
            // Saving needs a connection unless the countries are already loaded
            if (fragment.countriesLoaded) {
                fragment.saveData()
            } else {
                val ctx = fragment.requireContext()
                // When the countries aren't loaded and there is no network, nothing is saved and a
                // network error toast is shown instead; the click still counts as handled.
                if (isNetworkConnected(ctx)) {
                    fragment.saveData()
                } else {
                    showToast(fragment.requireContext(), fragment.getString(R.string.network_error))
                }
            }
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        val callback = target as (Any?) -> Unit
        callback(result)
    }
}
