package bands

/** The bands of the equalizer screen, in band order. */
class PresetData {
    val items = ArrayList<PresetItem>()
}
