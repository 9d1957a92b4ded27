/*
 * Draws a round dial and turns touches around its centre into a step from 0 to MAX. setProgress
 * clamps the value and redraws. A drag computes the step from the touch angle, stores it through
 * setProgress and then tells the listener, so the listener sees the clamped value and is called
 * only when the step changes.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.equalizer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The equalizer's round knob (Bass, 3D): progress 0..19 over a 270° turn, set by dragging around its
 * centre. progressPaint draws the marks up to the progress, linePaint the pointer.
 */
class AnalogController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var circlePaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#555555") }
    var progressPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    var linePaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; strokeWidth = 6f }

    /**
     * Starts at 1 until setProgress or a touch changes it; onDraw lights every mark whose step is
     * at most this value.
     */
    private var progress = 1
    private var listener: OnProgressChangedListener? = null

    fun interface OnProgressChangedListener {
        fun onProgressChanged(progress: Int)
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        this.listener = listener
    }

    fun setProgress(value: Int) {
        progress = value.coerceIn(0, MAX)
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy) * 0.8f
        circlePaint?.let { canvas.drawCircle(cx, cy, radius * 0.75f, it) }
        // MAX+1 marks, steps 0 through 19 inclusive, spread evenly; a null paint skips that mark.
        for (step in 0..MAX) {
            val angle = angleOf(step)
            val paint = (if (step <= progress) progressPaint else circlePaint) ?: continue
            canvas.drawCircle(cx + radius * cos(angle), cy + radius * sin(angle), radius * 0.06f, paint)
        }
        val angle = angleOf(progress)
        linePaint?.let {
            canvas.drawLine(cx + radius * 0.3f * cos(angle), cy + radius * 0.3f * sin(angle),
                cx + radius * 0.65f * cos(angle), cy + radius * 0.65f * sin(angle), it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            // Degrees clockwise from the start of the scale (bottom left, 135° from east).
            var degrees = Math.toDegrees(atan2((event.y - height / 2f).toDouble(), (event.x - width / 2f).toDouble())) - START_DEGREES
            // Maps atan2's -180..180 range into 0..360 measured from the scale's start, so the 90°
            // gap past the sweep is ignored. A touch straight right of centre gives -135, then
            // 225, so the step is (225/270*19).toInt() = 15. A touch straight below gives -45,
            // then 315, which falls in the gap and changes nothing.
            if (degrees < 0) degrees += 360
            if (degrees <= SWEEP_DEGREES) {
                val step = (degrees / SWEEP_DEGREES * MAX).toInt()
                if (step != progress) {
                    setProgress(step)
                    listener?.onProgressChanged(progress)
                }
            }
            // Down and move events are consumed even in the gap, so later events of the gesture
            // keep coming here.
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Step 0 is at 135° and step 19 at 405°, the same direction as 45°; screen y grows downward,
     * so these are bottom left and bottom right.
     */
    private fun angleOf(step: Int): Float = Math.toRadians(START_DEGREES + SWEEP_DEGREES * step / MAX).toFloat()

    companion object {
        const val MAX = 19
        private const val START_DEGREES = 135.0
        private const val SWEEP_DEGREES = 270.0
    }
}
