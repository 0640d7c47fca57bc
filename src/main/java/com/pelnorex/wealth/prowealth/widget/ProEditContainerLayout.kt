/*
 * Wraps an EditText in a frame whose background follows focus, with a clear view shown only while
 * the field is focused and not empty. init reads the clearViewId and autoChangeBackground
 * attributes. onFinishInflate then binds the first direct EditText child, and setClearVisible
 * looks up the clear view by id on each call.
 */
package com.pelnorex.wealth.prowealth.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText

import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.pelnorex.wealth.prowealth.R

class ProEditContainerLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var clearViewId = 0
    private var editText: EditText? = null
    private var autoChangeBackground = true

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ProEditContainerLayout, defStyleAttr, 0)
        // Zero, the default, means there is no clear view, so setClearVisible and the click wiring
        // do nothing.
        clearViewId = array.getResourceId(R.styleable.ProEditContainerLayout_clearViewId, clearViewId)
        autoChangeBackground = array.getBoolean(R.styleable.ProEditContainerLayout_autoChangeBackground, autoChangeBackground)
        array.recycle()

        if (autoChangeBackground) {
            setBackgroundResource(R.drawable.edit_layout_default_bg)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        var i = 0
        val count = childCount

        while (i <= count) {
            val child = getChildAt(i)
            if (child is EditText) {
                initEditText(child )
                break
            } else {
                i++
            }
        }
        // Hides the clear view at start, also when no EditText child is found.
        setClearVisible(false)
    }

    private fun initEditText(editText: EditText) {
        this.editText = editText

        editText.setOnFocusChangeListener( { view, hasFocus ->
            if (autoChangeBackground) {
                setBackgroundResource(if (hasFocus)
                    R.drawable.edit_layout_focus_bg
                else
                    R.drawable.edit_layout_default_bg)
            }
            // Losing focus hides the clear view even if text remains.
            setClearVisible(hasFocus && editText.text.isNotEmpty())
        })

        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                setClearVisible(s.isNotEmpty() && editText.hasFocus())
            }
        })

        if (clearViewId != 0) {
            val v = findViewById<View>(clearViewId)
            v?.setOnClickListener( {
                // Clearing the text fires afterTextChanged with empty input, which hides the clear
                // view again.
                editText.setText(null)
            })
        }
    }

    private fun setClearVisible(visible: Boolean) {
        if (clearViewId != 0) {
            val v = findViewById<View>(clearViewId)
            // INVISIBLE rather than GONE keeps the clear view's space, so the layout does not
            // shift when it toggles.
            v?.visibility = if (visible)  VISIBLE else INVISIBLE

        }
    }
}
