package app.model

/** One chip of the feedback form; isSelected flips with each tap. */
data class FeedbackOption(val text: String, var isSelected: Boolean) {
    val selected: Boolean get() = isSelected
}
