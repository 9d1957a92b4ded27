package app.paging

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressBarBinding

/**
 * Row of the load-state header and footer: item_load_state's progress bar.
 */
class LoadStateViewHolder(val binding: ProgressBarBinding) : RecyclerView.ViewHolder(binding.root)
