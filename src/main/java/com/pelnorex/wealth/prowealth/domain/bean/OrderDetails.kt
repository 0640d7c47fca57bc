/*
 * Carries one order's customer, product, timing, payment and commission values, plus helpers that
 * turn them into display text. hasCompact checks the attached contract, getDisplayType resolves a
 * product type label through ProUtil, and getDisplayInfo builds a multi-line summary from string
 * resources and FormatUtil values. That summary adds its payment, commission and cancel lines only
 * when the order's amounts, status or cancel time call for them.
 */
package com.pelnorex.wealth.prowealth.domain.bean

import android.content.Context

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil

/**
 * Many fields are typed Any, so code that reads them must cast or convert them before use; only
 * the listed helpers below interpret any fields.
 */
data class OrderDetails(
    val orderNo: String,
    val orderStage: Any,
    val orderStatus: Int,

    val ifaId: Int,
    val custId: Any,
    val customerName: String,
    val customerPhone: String,
    val customerCard: Any,

    val organizationNo: Any,
    val organizationName: String,
    val productType: Int,
    val productNo: String,
    val shortName: String,
    val reservePlatform: Any,
    val reserveClient: Any,

    val createTime: String,
    val auditTime: String?,
    val receiveTime: String?,
    val confirmReviewTime: String?,
    val confirmCreateTime: String?,
    val updateTime: String,
    val verifyUserId: Any,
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
    val cancelReason: Any,
    val refundAmount: Double,
    val brokerageSettleTime: String,
    val accountBank: Any,
    val accountNo: Any,
    val accountName: String,

    val userBrokerageRate: Any,
    //planned commission
    val yjyj: Double,
    //actual commission
    val sjyj: Double,

    val fxfs: String,
    val htzt: String,
    val ddzt: String,

    val htsq: Any,
    val expectedReturn: Double,

    val historyList: List<OrderHistory>,
    val productContract: Compact?
) {
    // True only when a contract is attached and its status is not -1; the null check lets the
    // smart cast reach status because productContract is a val.
    fun hasCompact(): Boolean =
        productContract != null && productContract.status != -1

    // Delegates to ProUtil with the numeric productType and the caller's context for resource
    // lookup.
    fun getDisplayType(context: Context) =
        ProUtil.getProductType(context, productType)

    // Each optional line adds its own leading newline, so the result never ends with a trailing
    // newline, and the first five lines always appear.
    fun getDisplayInfo(context: Context): String {
        val builder = StringBuilder()

        builder.append(context.getString(R.string.text_order_number_with_label, orderNo))
        builder.append("\n")

        builder.append(context.getString(R.string.text_consumer_name_with_label, customerName))
        builder.append("\n")

        builder.append(context.getString(R.string.text_product_deadline_with_label, productCycle))
        builder.append("\n")

        builder.append(
            context.getString(
                R.string.text_appointment_time_with_label,
                FormatUtil.formatDateZone(createTime, "yyyy-MM-dd HH:mm:ss")
            )
        )
        builder.append("\n")

        builder.append(
            context.getString(
                R.string.text_appointment_amount_with_label,
                FormatUtil.formatYuan2Wan(orderAmount, 0)
            )
        )

        // The paid amount line appears only for a positive payAmount; zero or negative amounts add
        // nothing.
        if (payAmount > 0) {
            builder.append("\n")
            builder.append(
                context.getString(
                    R.string.text_order_amount_with_label,
                    FormatUtil.formatYuan2Wan(payAmount, 0)
                )
            )
        }

        // orderStatus is turned into a string so it can match the string keys of OrderState; a
        // status that matches no branch adds no commission line.
        when (orderStatus.toString()) {
            OrderState.YYZ.key, OrderState.YYSB.key, OrderState.QXYY.key, OrderState.DBD.key,
            OrderState.BDSB.key, OrderState.JYSB.key, OrderState.CXZ.key, OrderState.CXSB.key,
            OrderState.CLSB.key, OrderState.QETK.key -> {
            }//不展示佣金
            // These statuses show the planned commission yjyj, formatted with 0 as the second
            // argument.
            OrderState.BDZ.key, OrderState.BDCG.key, OrderState.RGCG.key -> {
                builder.append("\n")
                builder.append(
                    context.getString(
                        R.string.text_plan_count_commission_amount_with_label,
                        FormatUtil.formatMoney(yjyj, 0)
                    )
                )
            }
            // These statuses keep the planned-commission label but show the sjyj value instead of
            // yjyj.
            OrderState.DJY.key, OrderState.JYZ.key -> {
                builder.append("\n")
                builder.append(
                    context.getString(
                        R.string.text_plan_count_commission_amount_with_label,
                        FormatUtil.formatMoney(sjyj, 0)
                    )
                )
            }
            // Only this status uses the actual-commission label, and it calls formatMoney without
            // the second argument, so that function's default applies.
            OrderState.YJY.key -> {
                builder.append("\n")
                builder.append(
                    context.getString(
                        R.string.text_actual_count_commission_amount_with_label,
                        FormatUtil.formatMoney(sjyj)
                    )
                )
            }
        }

        // cancelTime is non-null, so an empty string is what marks an order with no cancel line.
        if (cancelTime.isNotEmpty()) {
            builder.append("\n")
            builder.append(
                context.getString(
                    R.string.text_cancel_time_with_label,
                    FormatUtil.formatDateZone(cancelTime, "yyyy-MM-dd HH:mm:ss")
                )
            )
        }

        return builder.toString()
    }

    // A property named shortName already makes a JVM getter called getShortName, so without the
    // rename this function would clash with it in the class file.
    @JvmName("shortNameOf") fun getShortName() = shortName
}
