/*
 * Clips the image to a circle around the view centre with a radius of half the shorter side before
 * the normal drawing runs. On a 200x120 view that gives a radius of 60 around (100, 60).
 */
package com.pelnorex.wealth.prowealth.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * Shows its image cut to the largest centred circle.
 */
class CircleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        // The canvas is saved before the clip and restored after it, so the clip ends with this
        // draw and does not affect later drawing on the canvas.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
