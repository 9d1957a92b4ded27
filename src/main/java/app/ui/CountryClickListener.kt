/*
 * When the row is still bound to a position, stores the tapped country's code as the adapter's
 * selected code, passes that country to the adapter's listener, then redraws every row.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CountryClickListener(val holder: CountryAdapter.CountryViewHolder,val adapter: CountryAdapter) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if(holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            adapter.selectedCountryCode = adapter.countries[holder.bindingAdapterPosition].code
            adapter.listener.onCountrySelected(adapter.countries[holder.bindingAdapterPosition])
            adapter.notifyDataSetChanged()
        }
    }
}
