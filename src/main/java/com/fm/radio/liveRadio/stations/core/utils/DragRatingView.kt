/*
 * Draws maxRating star drawables side by side, each filled or empty by comparing its index with
 * rating. onMeasure sizes the row from the drawable's intrinsic height, while drawing and touch
 * mapping use starSize, which comes from the laid-out height. Touches update rating through
 * ratingAt and redraw, and the callback hears only the final value.
 */
package com.fm.radio.liveRadio.stations.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.fm.radio.liveRadio.stations.R
import kotlin.math.ceil

/**
 * A row of max_rating stars (initial_rating filled, rating_space apart). Touching or dragging
 * fills the stars up to the finger, in whole stars; lifting the finger reports the rating.
 */
class DragRatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Callback {
        fun onRatingChange(rating: Float)
    }

    interface OnRatingChangeListener : Callback

    private val emptyStar: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_star)!!
    private val filledStar: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_star_fill)!!
    private val maxRating: Int
    private val ratingSpace: Int
    private var callback: Callback? = null

    var rating: Float
        private set

    /**
     * Without attributes the view has 5 stars, a rating of 0 and no spacing. The TypedArray is
     * recycled once it has been read.
     */
    init {
        val values = context.obtainStyledAttributes(attrs, R.styleable.DragRatingView, defStyleAttr, 0)
        maxRating = values.getInt(R.styleable.DragRatingView_max_rating, 5)
        rating = values.getFloat(R.styleable.DragRatingView_initial_rating, 0f)
        ratingSpace = values.getDimensionPixelSize(R.styleable.DragRatingView_rating_space, 0)
        values.recycle()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Before layout the height is 0, so the drawable's intrinsic height is used instead.
     */
    private val starSize: Int
        get() = if (height > 0) height - paddingTop - paddingBottom else emptyStar.intrinsicHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = emptyStar.intrinsicHeight
        // For example, 5 stars of 24px with 8px spacing and no padding need 5*24 + 4*8 = 152px.
        val width = paddingLeft + paddingRight + maxRating * size + (maxRating - 1) * ratingSpace
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = starSize
        for (i in 0 until maxRating) {
            val left = paddingLeft + i * (size + ratingSpace)
            // A rating of 3 fills stars 0, 1 and 2.
            val star = if (i < rating) filledStar else emptyStar
            star.setBounds(left, paddingTop, left + size, paddingTop + size)
            star.draw(canvas)
        }
    }

    /**
     * Finds the star under the finger and counts a partly reached star as whole. With 24px stars,
     * 8px spacing and no padding, x = 40 gives ceil(40/32) = 2. A touch left of the first star
     * gives 0, and one past the last star is clamped to maxRating.
     */
    private fun ratingAt(x: Float): Float =
        ceil((x - paddingLeft) / (starSize + ratingSpace)).coerceIn(0f, maxRating.toFloat())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                rating = ratingAt(event.x)
                invalidate()
            }
            // Only lifting the finger reports the rating. A cancelled gesture goes to super and
            // keeps the last dragged value without calling the callback.
            MotionEvent.ACTION_UP -> {
                rating = ratingAt(event.x)
                invalidate()
                callback?.onRatingChange(rating)
            }
            else -> return super.onTouchEvent(event)
        }
        // Returning true for ACTION_DOWN is what lets the view receive the following move and up
        // events.
        return true
    }
}
