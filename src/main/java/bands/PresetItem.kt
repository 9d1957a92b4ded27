package bands

/** One band as the equalizer screen lists it: its label (e.g. "60Hz") and its slider position. */
data class PresetItem(val label: String, val level: Float)
