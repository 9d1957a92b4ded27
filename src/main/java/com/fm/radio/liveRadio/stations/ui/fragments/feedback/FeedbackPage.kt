/*
 * Shows a fixed set of feedback choices in a wrapping row layout and lets the user toggle them.
 * Taps come back from the adapter through onFeedbackClick, which flips the option's flag, redraws
 * the list and adds or removes the option's text in selectedFeedbacks. The free-text box is
 * enabled only while "Others" is chosen. Submitting is handed to FeedbackSubmitListener with this
 * fragment and the binding, and the toolbar and system back both pop the back stack.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.feedback

import app.ui.FeedbackAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.databinding.FeedbackPageBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.FeedbackOption

class FeedbackPage: BaseFragment<FeedbackPageBinding>(), FeedbackAdapter.OnFeedbackClickListener {
    private val feedbackAdapter = FeedbackAdapter(this)
    /**
     * onFeedbackClick flips the flags on these objects, and viewInitialized fills the adapter's
     * list from this one.
     */
    private val feedbackOptions = arrayListOf(
        FeedbackOption("Too many ads", false),
        FeedbackOption("File Opening", false),
        FeedbackOption("Slow App Response", false),
        FeedbackOption("Crashes and bugs", false),
        FeedbackOption("Others", false)
    )
    /**
     * Texts are added only on select and removed only on deselect, so each text appears here at
     * most once, in tap order.
     */
    val selectedFeedbacks: MutableList<String> = mutableListOf()
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun viewInitialized() {
        binding?.apply {
            val layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            rvFeedback.apply {
                this.layoutManager = layoutManager
                adapter = feedbackAdapter
                setHasFixedSize(true)
            }
            // Clearing before adding means a repeated call leaves one copy of each option instead
            // of duplicates.
            feedbackAdapter.feedbackList.clear()
            feedbackAdapter.feedbackList.addAll(feedbackOptions)
            feedbackAdapter.notifyDataSetChanged()
            fbToolbar.setNavigationOnClickListener {
                popBackStack()
            }
            textBox.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Waits 500 ms after the box gains focus, then scrolls the box's content 50 px
                    // on the scroll view's message queue, waits again and cancels its own
                    // coroutine.
                    lifecycleScope.launch {
                        delay(500)
                        binding?.apply {
                            scrollView.post {
                                textBox.scrollBy(0, 50)
                            }
                        }
                        delay(500)
                        cancel()
                    }
                }
            }
            btnSubmit.setOnClickListener(FeedbackSubmitListener(this@FeedbackPage, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the back handler a moment after the fragment is created
        lifecycleScope.launch {
            whenCreated {
                delay(600)
                // The callback is bound to viewLifecycleOwner, so it goes away with the fragment's
                // view rather than with the fragment.
                lifecycleScope.launch {
                    whenCreated {
                        requireActivity().onBackPressedDispatcher.addCallback(
                            viewLifecycleOwner,
                            object : OnBackPressedCallback(true) {
                                override fun handleOnBackPressed() {
                                    popBackStack()
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onFeedbackClick(position: Int) {
        // For example, tapping "Others" once marks it selected, adds its text and enables the box,
        // and a second tap reverses all three.
        if (position >= DEFAULT_INDEX) {
            feedbackOptions[position].isSelected = !feedbackOptions[position].isSelected

            feedbackAdapter.notifyDataSetChanged()

            val selectedOption = feedbackOptions[position]

            if (selectedOption.isSelected) {
                val feedbackKey = selectedOption.text
                selectedFeedbacks.add(feedbackKey)
            } else {
                selectedFeedbacks.remove(selectedOption.text)
            }

            binding?.textBox?.isEnabled = selectedFeedbacks.contains("Others")
        }
    }

    /**
     * Gives the base class the generated inflate function for building the binding.
     */
    override val bindingInflater: (LayoutInflater) -> FeedbackPageBinding
        get() = FeedbackPageBinding::inflate
}
