/*
 * TradeRecord holds one order's customer, product, payment and brokerage figures and turns them
 * into a multi-line text summary for display. getDisplayInfo builds each line from a localized
 * labelled string resource through the given Context. FormatUtil formats the creation date and
 * converts amounts. The order status, turned into a string and matched against OrderState keys,
 * decides which brokerage line, if any, ends the summary.
 */
package com.pelnorex.wealth.prowealth.domain.bean

import android.content.Context
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.util.FormatUtil

/**
 * isSelected is the only mutable field and defaults to true.
 */
data class TradeRecord(val orderNo: String, val orderStatus: Int,
                       val custId: Int, val customerName: String,
                       val createTime: String, val orderAmount: Double,
                       val payTime: String, val payAmount: Double,
                       val productNo: String, val productType: Int,
                       val productTermMonth: Int,
                       val shortName: String, val foundDate: String,
                       val alreadyPayRateCount: Int,
                       val expectedReturnRatio: Double,
                       val expectedReturn: Double,
                       val distributeAmount: Double,
                       val expectBrokerage: Double,
                       val factBrokerage: Double,
                       var isSelected: Boolean = true) {
    fun getDisplayInfo(context: Context): String {
        val sb = StringBuilder()
        sb.append(context.getString(R.string.text_order_number_with_label, orderNo)).append("\n")
        sb.append(context.getString(R.string.text_consumer_name_with_label, customerName)).append("\n")
        sb.append(context.getString(R.string.text_product_deadline_with_label, productTermMonth)).append("\n")
        sb.append(context.getString(R.string.text_appointment_time_with_label,
                FormatUtil.formatDateZone(createTime, "yyyy-MM-dd HH:mm:ss"))).append("\n")
        // The appointment amount line has no trailing newline, because each optional line below
        // adds its own leading "\n".
        sb.append(context.getString(R.string.text_appointment_amount_with_label,
                FormatUtil.formatYuan2Wan(orderAmount, 0)))

        //下单成功展示下单金额
        if (payAmount > 0) {
            sb.append("\n")
                    .append(context.getString(R.string.text_order_amount_with_label,
                            FormatUtil.formatYuan2Wan(payAmount, 0)))
        }

        when {
            // Statuses in this group add no brokerage line, and neither does a status that matches
            // none of the branches.
            orderStatus.toString() in arrayOf(OrderState.YYZ.key, OrderState.YYSB.key, OrderState.QXYY.key,
                    OrderState.DBD.key, OrderState.BDSB.key, OrderState.JYSB.key,
                    OrderState.CXZ.key, OrderState.CXSB.key, OrderState.CLSB.key,
                    OrderState.QETK.key) -> Unit
            orderStatus.toString() in arrayOf(OrderState.BDZ.key, OrderState.BDCG.key, OrderState.RGCG.key) -> {
                sb.append("\n").append(
                        context.getString(R.string.text_plan_count_commission_amount_with_label,
                                FormatUtil.formatMoney(expectBrokerage, 0)))
            }
            // These statuses reuse the planned-commission label but show factBrokerage rather than
            // expectBrokerage.
            orderStatus.toString() in arrayOf(OrderState.DJY.key, OrderState.JYZ.key) -> {
                sb.append("\n").append(
                        context.getString(R.string.text_plan_count_commission_amount_with_label,
                                FormatUtil.formatMoney(factBrokerage, 0)))
            }
            // Only this status uses the actual-commission label, and it calls formatMoney without
            // the second argument.
            orderStatus.toString() == OrderState.YJY.key -> {
                sb.append("\n").append(
                        context.getString(R.string.text_actual_count_commission_amount_with_label,
                                FormatUtil.formatMoney(factBrokerage)))
            }
        }
        return sb.toString()
    }
}
