/*
 * Splits its height evenly among the navigators strings, draws each one centred in its slot, and
 * turns a touch's y into a slot index. A down event reports start and then the letter, a move
 * reports only when the letter differs from the last one, and every other action reports end.
 * touchedLetter holds the highlighted entry and also serves as the last reported letter for moves.
 * It is cleared when the touch ends.
 */
package com.pelnorex.wealth.prowealth.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.pelnorex.wealth.prowealth.R

/**
 * A column of letters, one per group; touching or sliding over it reports the letter under the
 * finger, the touched one in the theme colour.
 */
class IndexBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Setting the list redraws the bar; an empty list draws nothing and ignores touches.
     */
    var navigators: List<String> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private var listener: OnTouchingLetterChangeListener? = null
    private var touchedLetter: String? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangeListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        if (navigators.isEmpty()) return
        // For example, a height of 520 with 26 entries gives slots 20 pixels tall.
        val itemHeight = height.toFloat() / navigators.size
        navigators.forEachIndexed { i, letter ->
            paint.color = ContextCompat.getColor(context, if (letter == touchedLetter) R.color.app_them else R.color.text_description)
            // The baseline sits half the text size below the slot's centre. With 20-pixel slots
            // and a 12-pixel text size, entry 2 is drawn at 40 + 16 = 56.
            canvas.drawText(letter, width / 2f, itemHeight * i + (itemHeight + paint.textSize) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false means the bar does not consume the gesture, so it gets no later events
        // for it.
        if (navigators.isEmpty()) return false
        // The index is clamped so touches above or below the bar map to the first or last entry.
        // With a height of 520 and 26 entries, y=130 gives 6, y=-5 gives 0, and y=600 gives 30,
        // clamped to 25.
        val letter = navigators[(event.y / height * navigators.size).toInt().coerceIn(0, navigators.size - 1)]
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                listener?.onTouchingStart(letter)
                listener?.onTouchingLetterChanged(letter)
            }
            // This compares with the letter stored from the previous event, so sliding within one
            // slot reports nothing new.
            MotionEvent.ACTION_MOVE -> if (letter != touchedLetter) listener?.onTouchingLetterChanged(letter)
            else -> {
                // This covers up, cancel and every other action not matched above. The highlight
                // is cleared and the method returns early, so touchedLetter is not set again
                // below.
                listener?.onTouchingEnd(letter)
                touchedLetter = null
                invalidate()
                return true
            }
        }
        touchedLetter = letter
        invalidate()
        return true
    }

    /**
     * The letter passed is never null in onTouchEvent, although the parameters allow it.
     */
    interface OnTouchingLetterChangeListener {
        fun onTouchingStart(s: String?)
        fun onTouchingLetterChanged(s: String?)
        fun onTouchingEnd(s: String?)
    }
}
