/*
 * Holds one contract record built from appointment, express and client fields, and derives display
 * values from it. getAmount and getAmountDesc both branch on
 * ProUtil.isAppointmentLabel(orderStatus), so the number and its label always come from the same
 * case. hasExpressInfo drives getDisplayExpressInfo, which falls back to a string resource. The
 * closing properties expose amount and failure state for views without extra logic.
 */
package com.pelnorex.wealth.prowealth.domain.bean

import android.content.Context

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.util.ProUtil

data class Compact(
        val serialNumber: String,
        /**
         * 预约编号
         */
        val orderNo: String,
        /**
         * 理财师id
         */
        val ifaId: Int,
        /**
         * 产品编号
         */
        val productNo: String,
        val lcsName: Any,
        val lcsMobile: Any,
        /**
         * 产品名称
         */
        val prdName: String,
        val addresseePhone: String,
        val addressee: String,
        val custName: String,
        val provinceCode: String,
        val cityCode: String,
        val areaCode: String,
        val address: String,
        /**
         * 产品类型
         */
        val prdType: Int,
        /**
         * 状态
         */
        val status: Int,
        val resum: Any,
        val contractNo: String,
        val expressCompany: String,
        val expressNo: String,
        val contractImgUrl: String,
        val contractImgName: String,
        val receiptImgUrl: String,
        val receiptImgName: String,
        val createTime: String,
        val auditTime: String?,
        val receiveTime: String?,
        val confirmReviewTime: String?,
        val confirmCreateTime: String?,
        val confirmExpressCompany: Any,
        val confirmExpressNo: Any,
        val contractAmount: Any,
        val accountBank: Any,
        val accountNo: Any,
        val clientName: Any,
        /**
         * 认证手机
         */
        val clientMobile: Any,
        val clientIdNo: Any,
        val clientAddress: Any,
        val productStatus: Any,
        val orderStatus: Int,
        /**
         * 预约金额
         */
        val orderAmount: Double,
        /**
         * 交易金额
         */
        val payAmount: Double,
        val brokerages: Any,
        val productCycle: Int

) {

    /**
     * 获取金额
     */
    fun getAmount(): Double {
        // If the predicate is true the booked orderAmount is used, otherwise payAmount;
        // getAmountDesc uses the same test, so an amount never appears under the other label.
        return if (ProUtil.isAppointmentLabel(orderStatus)) {
            orderAmount
        } else {
            payAmount
        }
    }

    /**
     * 是否已失败
     */
    fun isFailure(): Boolean {
        // Only the exact status value 7 counts; any other status returns false.
        return status == 7
    }

    /**
     *  获取交易/预约金额提示
     */
    fun getAmountDesc(context: Context): String {
        // Must stay in step with getAmount's test, or a view could pair an appointment amount with
        // the trade label.
        return if (ProUtil.isAppointmentLabel(orderStatus)) {
            context.getString(R.string.text_appointment_amount)
        } else {
            context.getString(R.string.text_trade_amount)
        }
    }


    fun hasExpressInfo(): Boolean {
        // expressNo is declared non-null, so this acts as an emptiness check; a blank string such
        // as " " still counts as present.
        return !expressNo.isNullOrEmpty()
    }

    /**
     * 获取展示的物流信息，若为空则取默认提示
     */
    fun getDisplayExpressInfo(context: Context): String {
        // With an empty expressNo, the default no-express text from resources is shown.
        return if (hasExpressInfo()) {
            expressNo
        } else {
            context.getString(R.string.text_no_express_info)
        }
    }

    /**
     * The same emptiness rule as hasExpressInfo, applied to contractNo.
     */
    fun hasContractNo(): Boolean {
        return !contractNo.isNullOrEmpty()
    }

    // Property forms the views read
    @get:JvmName("amountValue") val amount get() = getAmount()
    /**
     * The JvmName renames stop these getters from clashing on the JVM with getAmount() and
     * isFailure(), which already use the default getter names.
     */
    @get:JvmName("isFailureValue") val isFailure get() = isFailure()
}
