package playerui

import com.google.android.material.slider.LabelFormatter
import java.util.Locale

/** The volume slider's label: its value with the given number of decimals. */
class VolumeLabelFormatter(private val decimals: Int) : LabelFormatter {
    override fun getFormattedValue(value: Float): String = String.format(Locale.getDefault(), "%.${decimals}f", value)
}
