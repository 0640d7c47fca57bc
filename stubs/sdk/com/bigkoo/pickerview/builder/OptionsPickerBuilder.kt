// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served by the registry).
// Written in Kotlin because the app calls build() both as build<Any>() and with no type argument, and only
// a Kotlin class can offer both forms (the typed one under another JVM name).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(context: Context, listener: OnOptionsSelectListener) {

    private val options = PickerOptions(context).apply { optionsSelectListener = listener }

    fun setOptionsSelectChangeListener(listener: OnOptionsSelectChangeListener) = apply { options.optionsSelectChangeListener = listener }

    fun setSubmitText(text: String) = apply { options.textContentConfirm = text }

    fun setCancelText(text: String) = apply { options.textContentCancel = text }

    fun setTitleText(text: String) = apply { options.textContentTitle = text }

    fun setSubCalSize(size: Int) = apply { options.textSizeSubmitCancel = size }

    fun setContentTextSize(size: Int) = apply { options.textSizeContent = size }

    fun setTitleSize(size: Int) = apply { options.textSizeTitle = size }

    fun setTitleColor(color: Int) = apply { options.textColorTitle = color }

    fun setSubmitColor(color: Int) = apply { options.textColorConfirm = color }

    fun setCancelColor(color: Int) = apply { options.textColorCancel = color }

    fun setTitleBgColor(color: Int) = apply { options.bgColorTitle = color }

    fun setBgColor(color: Int) = apply { options.bgColorWheel = color }

    fun setLabels(label1: String, label2: String, label3: String) = apply { options.labels = arrayOf(label1, label2, label3) }

    fun isCenterLabel(centerLabel: Boolean) = apply { options.isCenterLabel = centerLabel }

    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = apply { options.cyclic = booleanArrayOf(cyclic1, cyclic2, cyclic3) }

    fun setOutSideCancelable(cancelable: Boolean) = apply { options.cancelable = cancelable }

    fun isDialog(dialog: Boolean) = apply { options.isDialog = dialog }

    /** With it, turning a column sends the columns below it back to their first item. */
    fun isRestoreItem(restoreItem: Boolean) = apply { options.restoreItem = restoreItem }

    fun setSelectOptions(option1: Int) = setSelectOptions(option1, 0, 0)

    fun setSelectOptions(option1: Int, option2: Int) = setSelectOptions(option1, option2, 0)

    fun setSelectOptions(option1: Int, option2: Int, option3: Int) = apply { options.selectOptions = intArrayOf(option1, option2, option3) }

    fun build(): OptionsPickerView<Any> = OptionsPickerView(options)

    @JvmName("buildTyped")
    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(options)
}
