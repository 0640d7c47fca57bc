package com.pelnorex.wealth.prowealth.view

import android.widget.EditText
import com.evdevik.android.ui.core.listener.SplitTextWatcher

/**
 * Formats what is typed into editText in groups: "phoneNum" as 3-4-4, "idCard" as 6-4-4-4.
 */
class TextWatcherListener(type: String, editText: EditText) :
        SplitTextWatcher(if (type == "idCard") intArrayOf(6, 4, 4, 4) else intArrayOf(3, 4, 4)) {

    init {
        editText.addTextChangedListener(this)
    }
}
