package app.settings.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fm.radio.liveRadio.stations.ui.fragments.settingpage.SettingFragment

/**
 * A custom OnClickListener that handles the click event for clearing the selected country.
 *
 * @param fragment The [SettingFragment] instance whose selection state is cleared.
 * @param countryDialog The country dialog that will be dismissed after the country selection is cleared.
 */
class ClearCountryClickListener(
    private val fragment: SettingFragment,
    private val countryDialog: AlertDialog
) : View.OnClickListener {

    /**
     * Handles the click event to clear the current country selection.
     *
     * When the user clicks to clear the selection, the country code, country name and language
     * are reset to empty strings, and the country dialog is dismissed.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        // Clear the selected country and language
        fragment.countryCode = ""
        // Name and language are reset together with the code, so no old name or language stays
        // paired with an empty code. An empty string, not null, is what marks "no country
        // selected".
        fragment.countryName = ""
        fragment.languageName = ""

        // Dismiss the dialog after clearing the selection
        countryDialog.dismiss()
    }
}
