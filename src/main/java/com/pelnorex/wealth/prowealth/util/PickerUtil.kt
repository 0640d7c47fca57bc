/*
 * Shows in-page pickers from the pickerview library, all with the same sizes and colours: a
 * year-month-day picker and option pickers with one, two or three columns. Each function builds,
 * fills and shows its picker at once and keeps no state. The choice reaches the caller only
 * through the listener passed in. Tapping outside never dismisses a picker, so the user must press
 * cancel or submit.
 */
package com.pelnorex.wealth.prowealth.util

import android.content.Context
import android.support.v4.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import java.util.Calendar

object PickerUtil {

    fun showDatePicker(context: Context, startDate: Calendar, endDate: Calendar, selectedDate: Calendar,
                       timeSelectListener: OnTimeSelectListener,title:Int) {
        // The type array turns on only the year, month and day columns, so the hour, minute and
        // second labels set later have no column to show in. selectedDate is the starting wheel
        // position, and setRangDate limits scrolling to the span from startDate to endDate. title
        // is a string resource ID.
        val pvTime = TimePickerBuilder(context, timeSelectListener)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText(context.getString(R.string.btn_cancel))
            .setSubmitText(context.getString(R.string.btn_ok))
            .setSubCalSize(16)
            .setContentTextSize(18)
            .setTitleSize(16)
            .setTitleText(context.getString(title))
            .setOutSideCancelable(false)
            .isCyclic(false)
            .setTitleColor(ContextCompat.getColor(context, R.color.text_main))
            .setSubmitColor(ContextCompat.getColor(context, R.color.app_them))
            .setCancelColor(ContextCompat.getColor(context, R.color.text_description))
            .setTitleBgColor(ContextCompat.getColor(context, R.color.windowBackground))
            .setBgColor(ContextCompat.getColor(context, R.color.white))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .isDialog(false)
            .build()
        // Shown right after build; no reference is kept, so the picked date comes back only
        // through timeSelectListener.
        pvTime.show()
    }

    fun showAddressPicker(context: Context,
                          onOptionsSelectListener: OnOptionsSelectListener,position1: Int=0,position2: Int=0,position3: Int=0) {
        // position1 to position3 are the starting indices and default to 0. isRestoreItem(true)
        // resets the lower columns to their first item whenever a higher column changes. The
        // indices picked on submit arrive through onOptionsSelectListener.
        val pvOptions = OptionsPickerBuilder(context, onOptionsSelectListener)
            .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                }
            }).setSubmitText(context.getString(R.string.btn_ok))
            .setCancelText(context.getString(R.string.btn_cancel))
            .setTitleText(context.getString( R.string.text_select_area))
            .setSubCalSize(16)
            .setContentTextSize(18)
            .setTitleSize(16)
            .setTitleColor(ContextCompat.getColor(context,R.color.text_main))
            .setSubmitColor(ContextCompat.getColor(context,R.color.app_them))
            .setCancelColor(ContextCompat.getColor(context,R.color.text_description))
            .setTitleBgColor(ContextCompat.getColor(context,R.color.windowBackground))
            .setBgColor(ContextCompat.getColor(context,R.color.white))
            .setLabels("", "", "")
            .isCenterLabel(true)
            .setCyclic(false, false, false)
            .setSelectOptions(position1,position2,position3)
            .setOutSideCancelable(false)
            .isDialog(false)
            .isRestoreItem(true)
            .build<Any>()
        // Passing three nested lists links the columns, so the city and area lists shown follow
        // the selected province and city. The Warehouse lists are read each time this runs.
        pvOptions.setPicker(Warehouse.provinceList, Warehouse.cityList, Warehouse.areaList)
        pvOptions.show()
    }

    fun showLocationPicker(context: Context,
                          onOptionsSelectListener: OnOptionsSelectListener,position1: Int=0,position2: Int=0) {
        // Two-column version of the address picker: setSelectOptions takes only a province index
        // and a city index, both 0 by default.
        val pvOptions = OptionsPickerBuilder(context, onOptionsSelectListener)
            .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                }
            }) .setSubmitText(context.getString(R.string.btn_ok))
            .setCancelText(context.getString(R.string.btn_cancel))
            .setTitleText(context.getString( R.string.text_select_location))
            .setSubCalSize(16)
            .setContentTextSize(18)
            .setTitleSize(16)
            .setTitleColor(ContextCompat.getColor(context, R.color.text_main))
            .setSubmitColor(ContextCompat.getColor(context,R.color.app_them))
            .setCancelColor(ContextCompat.getColor(context,R.color.text_description))
            .setTitleBgColor(ContextCompat.getColor(context,R.color.windowBackground))
            .setBgColor(ContextCompat.getColor(context,R.color.white))
            .setLabels("", "", "")
            .isCenterLabel(true)
            .setCyclic(false, false, false)
            .setSelectOptions(position1,position2)
            .setOutSideCancelable(false)
            .isDialog(false)
            .isRestoreItem(true)
            .build<Any>()
        // Two lists make a two-level linked picker with no third column.
        pvOptions.setPicker(Warehouse.provinceList, Warehouse.cityList)
        pvOptions.show()
    }

    fun showSimplePicker(context: Context, data: List<String>,title: Int,
                          onOptionsSelectListener: OnOptionsSelectListener,position1: Int=0) {
        // One flat column built from data, with position1 as the starting index; the first index
        // passed to the listener points into data.
        val pvOptions = OptionsPickerBuilder(context, onOptionsSelectListener)
            .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                }
            }) .setSubmitText(context.getString(R.string.btn_ok))
            .setCancelText(context.getString(R.string.btn_cancel))
            .setTitleText(context.getString(title))
            .setSubCalSize(16)
            .setContentTextSize(18)
            .setTitleSize(16)
            .setTitleColor(ContextCompat.getColor(context, R.color.text_main))
            .setSubmitColor(ContextCompat.getColor(context,R.color.app_them))
            .setCancelColor(ContextCompat.getColor(context,R.color.text_description))
            .setTitleBgColor(ContextCompat.getColor(context,R.color.windowBackground))
            .setBgColor(ContextCompat.getColor(context,R.color.white))
            .setLabels("", "", "")
            .isCenterLabel(true)
            .setCyclic(false, false, false)
            .setSelectOptions(position1)
            .setOutSideCancelable(false)
            .isDialog(false)
            .isRestoreItem(true)
            .build<Any>()
        // A single list gives one column with no linked levels.
        pvOptions.setPicker(data)
        pvOptions.show()
    }

}
