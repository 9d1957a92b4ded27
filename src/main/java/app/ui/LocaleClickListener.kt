/*
 * Handles a tap on a language row. It calls the listener before storing the new langCode, so
 * during the callback adapter.selectedLangCode still holds the previous value. It then rebinds
 * every row to move the highlight.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LocaleClickListener(val holder: LocaleAdapter.LocaleViewHolder, val adapter: LocaleAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            val model = adapter.locales[holder.bindingAdapterPosition]
            adapter.listener.onLocaleSelected(model)
            adapter.selectedLangCode = adapter.locales[holder.bindingAdapterPosition].langCode
            adapter.notifyDataSetChanged()
        }
    }
}
