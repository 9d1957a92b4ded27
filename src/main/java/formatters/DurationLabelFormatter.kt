package formatters

import com.fm.radio.liveRadio.stations.core.formatDuration
import com.google.android.material.slider.LabelFormatter

/** The episode slider's label: its value (milliseconds) as elapsed time. */
class DurationLabelFormatter : LabelFormatter {
    override fun getFormattedValue(value: Float): String = formatDuration(value.toLong())
}
