package models

/** One choice of the sleep-timer dialog, e.g. "30 Min" or "None", and whether it is the chosen one. */
data class TimerOption(val name: String, var isSelected: Boolean)
