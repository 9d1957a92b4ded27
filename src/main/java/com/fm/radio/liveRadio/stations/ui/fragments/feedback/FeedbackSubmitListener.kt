/*
 * Checks a feedback submission on click and, if it passes, runs submitFeedback on the IO
 * dispatcher in the page's lifecycle scope. The checks run in order: network connection, then the
 * Others description, then an empty selection. A failed check shows a toast and stops there.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.feedback

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.databinding.FeedbackPageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackSubmitListener(
    private val feedbackPage: FeedbackPage,
    private val binding: FeedbackPageBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!feedbackPage.requireContext().isNetworkConnected()) {
            feedbackPage.requireContext().showToast(feedbackPage.getString(R.string.network_error))
        } else {
            val selection = feedbackPage.selectedFeedbacks

            // "Others" requires a non-blank description
            if (!selection.contains("Others") or !(binding.textBox.text.isNullOrEmpty() or binding.textBox.text.trim().isEmpty())) {
                if (selection.isEmpty()) feedbackPage.requireContext().showToast("Please select your issue from the given options.")
                else {
                    feedbackPage.lifecycleScope.launch(Dispatchers.IO) {
                        submitFeedback(feedbackPage, binding)
                    }
                }
            } else {
                feedbackPage.requireContext().showToast("Please describe your issue.")
            }
        }
    }
}
