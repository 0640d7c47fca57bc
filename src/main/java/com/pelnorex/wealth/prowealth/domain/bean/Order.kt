/*
 * Holds one order record and derives display values from it. The status code orderStatus drives
 * both the localized status text and which amount is shown. ProUtil.isAppointmentLabel chooses
 * between orderAmount with the appointment label and payAmount with the trade label. Because every
 * property is a val, getDisplayAmountDesc and getDisplayAmount always agree for a given instance.
 */
package com.pelnorex.wealth.prowealth.domain.bean

import android.content.Context

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.util.ProUtil

/**
 * Fields typed Any have no fixed shape here; productContract is the only nullable field and it
 * decides canMakeCompact.
 */
data class Order(
        val orderNo: String,
        val orderStage: Any,
        val orderStatus: Int,
        val ifaId: Int,
        val custId: Any,
        val customerName: String,
        val customerPhone: String,
        val customerCard: String,
        val organizationNo: String,
        val organizationName: String,
        val productType: Int,
        val productNo: String,
        val shortName: String,
        val reservePlatform: Any,
        val reserveClient: Any,
        val createTime: String,
        val updateTime: String,
        val verifyUserId: String,
        val verifyUserName: String,
        val verifyTime: String,
        val verifyRemark: Any,
        val orderRemark: Any,
        val visitPeople: Any,
        val hasVisit: Any,
        val productCycle: Int,
        val submitLimitTime: String,
        val startPayTime: String,
        val endPayTime: String,
        val profitCard: Any,
        val transferDate: String,
        val orderAmount: Double,
        val payTime: String,
        val payAmount: Double,
        val payType: Any,
        val submitTime: String,
        val cancelTime: String,
        val cancelReason: String,
        val refundAmount: Double,
        val brokerageSettleTime: String,
        val userBrokerageRate: Any,
        val productContract: Compact?

) {

    /**能签订协议的条件：productContract 为空，或其 status 为 -1
     */
    fun canMakeCompact(): Boolean {
        // The smart cast after the null check works because productContract is a val; a contract
        // with any status other than -1 returns false.
        return productContract == null || productContract.status == -1
    }

    /**
     * The numeric status is turned into a string, and ProUtil.getOrderState maps it to display
     * text through context.
     */
    fun getDisplayStatus(context: Context): String {
        return if (orderStatus == OrderState.BDZ.value) {
            ProUtil.getOrderState(context, orderStatus.toString())
        } else {
            ProUtil.getOrderState(context, orderStatus.toString())
        }
    }

    fun getDisplayAmountDesc(context: Context): String {
        return context.getString(if (ProUtil.isAppointmentLabel(orderStatus))
            R.string.text_appointment_amount
        else
            R.string.text_trade_amount
        )
    }


    fun getDisplayAmount(): Double {
        // Example: if isAppointmentLabel is true for the status, an order with orderAmount 10000.0
        // and payAmount 0.0 shows 10000.0 under the appointment-amount label.
        return if (ProUtil.isAppointmentLabel(orderStatus)) orderAmount else payAmount
    }
}
