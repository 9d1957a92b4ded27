/*
 * Provides the footer row under a paged list, showing a linear progress bar while a page is
 * loading and hiding it otherwise. Paging's LoadStateAdapter calls onBindViewHolder with each new
 * load state. The view holder wraps a ProgressBarBinding that is built after checking the layout's
 * required children.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.viewbinding.ViewBindings
import app.databinding.ProgressBarBinding
import app.paging.LoadStateViewHolder
import com.fm.radio.liveRadio.stations.R
import com.google.android.material.progressindicator.LinearProgressIndicator

class LoadStateAdapter: androidx.paging.LoadStateAdapter<LoadStateViewHolder>() {


    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        val state = loadState is LoadState.Error || loadState is LoadState.NotLoading
        val binding = holder.binding
        if (state) {
            binding.progressBar.isVisible = false
        }
        // Sets the final visibility, overriding the step above: the bar is shown only for Loading
        // and hidden for Error and NotLoading.
        binding.progressBar.isVisible = loadState is LoadState.Loading
    }


    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_load_state, parent, false)
        // id reported when a required child view is missing
        var missingId = R.id.progressBar
        // missingId always holds the id about to be looked up, so the exception names the first
        // child that is absent.
        val progressBar =
            ViewBindings.findChildViewById<LinearProgressIndicator>(itemView, R.id.progressBar)
        if (progressBar != null) {
            missingId = R.id.tv_retry
            // tv_retry must exist but is not kept in the binding.
            if (ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_retry) != null) {
                // Throws ClassCastException if the layout root is not a LinearLayout.
                val binding = ProgressBarBinding(itemView as LinearLayout, progressBar)
                return LoadStateViewHolder(binding)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

}
