package app.ui

import android.view.View

class CountryClickListener(val holder: CountryAdapter.CountryViewHolder,val adapter: CountryAdapter) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if(holder.bindingAdapterPosition != -1) {
            // The selection is stored before the listener runs, so the callback sees the new code.
            // The refresh comes last.
            adapter.selectedCountryCode = adapter.countries[holder.bindingAdapterPosition].code
            adapter.listener.onCountrySelected(adapter.countries[holder.bindingAdapterPosition])
            adapter.notifyDataSetChanged()
        }
    }
}
