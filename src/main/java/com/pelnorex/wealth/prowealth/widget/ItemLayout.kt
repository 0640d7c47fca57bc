package com.pelnorex.wealth.prowealth.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnorex.wealth.prowealth.R

/**
 * A settings row: its children are a label and a TextView with the id tvRight, whose text and
 * colour are set here.
 */
class ItemLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val tvRight: TextView
        get() = findViewById(R.id.tvRight)

    fun setRightText(resId: Int) {
        tvRight.setText(resId)
    }

    fun setRightText(text: String?) {
        tvRight.text = text
    }

    fun setRightTextColor(colorResId: Int) {
        tvRight.setTextColor(ContextCompat.getColor(context, colorResId))
    }
}
