/*
 * Forwards each focus gain on a view to handleFocusGained, run in a coroutine scoped to the
 * feedback page's lifecycle.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.feedback

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FeedbackFocusListener(private val feedbackPage: FeedbackPage): View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Focus loss is ignored.
        if (hasFocus) {
            feedbackPage.lifecycleScope.launch {
                handleFocusGained(feedbackPage)
            }
        }
    }
}
