/*
 * Sizes a bar that covers the status bar plus the action bar. The constructor reads both heights
 * and pads the top by the status bar height, so content sits below it, and onMeasure then forces
 * the combined height.
 */
package com.pelnorex.wealth.prowealth.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View

import com.evdevik.android.utils.UIUtil
import com.pelnorex.wealth.prowealth.R

class ProActionBar : ConstraintLayout {

    private var statusBarHeight = 0
    private var actionBarHeight = 0

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        statusBarHeight = UIUtil.getDefaultStatusHeight(context)
        // The !! throws if context is null, even though the type allows null.
        actionBarHeight = context!!.resources
                .getDimensionPixelOffset(R.dimen.app_actionbar_height)
        setPaddingRelative(0, statusBarHeight, 0, 0)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a 24px status bar and a 48px action bar height, the bar is measured 72px tall
        // whatever the parent offers.
        setMeasuredDimension(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(statusBarHeight + actionBarHeight, MeasureSpec.EXACTLY))
    }
}
