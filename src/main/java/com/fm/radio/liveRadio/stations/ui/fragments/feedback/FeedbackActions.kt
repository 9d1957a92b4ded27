package com.fm.radio.liveRadio.stations.ui.fragments.feedback

import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.databinding.FeedbackPageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Sends each selected option with the text box's text, then thanks the user and leaves the page, once. */
suspend fun submitFeedback(feedbackPage: FeedbackPage, binding: FeedbackPageBinding) {
    val text = withContext(Dispatchers.Main) { binding.textBox.text.toString() }
    for (option in feedbackPage.selectedFeedbacks.toList()) {
        feedbackPage.mainViewModel.appRepo.submitFeedback(option, text)
    }
    withContext(Dispatchers.Main) {
        showToast(feedbackPage.requireContext(), feedbackPage.getString(R.string.feedback_submitted_successfully))
        feedbackPage.popBackStack()
    }
}

/** Half a second after the text box gains focus, scrolls it a little so it clears the keyboard. */
suspend fun handleFocusGained(feedbackPage: FeedbackPage) {
    delay(500)
    feedbackPage.binding.apply { scrollView.post { textBox.scrollBy(0, 50) } }
}
