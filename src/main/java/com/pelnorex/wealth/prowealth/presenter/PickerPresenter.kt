/*
 * Builds two pickers from the PickerView library with the given context: a date-and-time wheel and
 * a three-level option picker. Each method creates its own picker through a chained builder that
 * sets its styling, labels and range. The selection callbacks are empty, so a choice changes no
 * state here. The time picker is shown at once. The option picker is set up as a dialog with the
 * second entry of each level preselected.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Context
import android.graphics.Color
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class PickerPresenter(val context: Context) {

    fun showAndroidTimePicker() {
        // Time Choose Show
        //时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is the first month and 11 the twelfth. set changes
        // only the date, so the hour, minute and second still come from getInstance.
        startDate.set(2013, 0, 1)
        endDate.set(2020, 11, 31)
        // The six flags switch on the year, month, day, hour, minute and second columns in that
        // order. They match the six labels set further down.
        val pvCustomTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
        })
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setCancelText("Cancel")//取消按钮文字
                .setSubmitText("Sure")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("Title")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(-0x99999a)//标题背景颜色 Night mode
                .setBgColor(-0xcccccd)//滚轮背景颜色 Night mode
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)
                .build()
        pvCustomTime.show()
    }

    fun showAndroidAddressPicker() {
        // options1 to options3 are the selected positions in the first, second and third level
        // lists. setSelectOptions(1, 1, 1) preselects index 1, the second item, in each level.
        val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
        })
                .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { options1, options2, options3 ->
                })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(-0xcccccd)//标题背景颜色 Night mode
                .setBgColor(Color.BLACK)//滚轮背景颜色 Night mode
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("省", "市", "区")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isDialog(true)//是否显示为对话框样式
                .isRestoreItem(true)
                .build()
    }
}
