/*
 * Handles a tap on a country dialog row. It stores the tapped item's code in the adapter first, so
 * the listener already sees the new selection, then calls the listener and rebinds all rows to
 * move the check mark.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CountryDialogClickListener(val holder: CountryDialogAdapter.CountryDialogViewHolder, val adapter: CountryDialogAdapter)  : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignores taps on a holder that is no longer bound to a position.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            adapter.selectedCountryCode = adapter.countries[holder.bindingAdapterPosition].code
            adapter.listener.onCountrySelected(adapter.countries[holder.bindingAdapterPosition])
            adapter.notifyDataSetChanged()
        }
    }
}
