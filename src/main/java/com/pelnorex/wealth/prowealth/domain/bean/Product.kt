/*
 * Models a product record and turns its raw integer codes into display values: status and
 * investment-field labels, a badge drawable, and the highest brokerage and expected-return
 * percentages. The appointment check, the completion check and the status label all read
 * productStatus, so a change to the status codes must be made in all three. Brokerage text is
 * shown only to a logged-in user whose ifaInfo reports successful authentication; anyone else gets
 * a prompt string. The properties at the end return the same results under distinct JVM names,
 * because their default getter names would clash with the existing functions.
 */
package com.pelnorex.wealth.prowealth.domain.bean

import android.content.Context

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.util.FormatUtil

data class Product(
        val id: Int,
        /**
         * 产品简称
         */
        val shortName: String,
        /**
         * 产品类型
         */
        val productType: Int,
        /**
         * 项目编号
         */
        val productNo: String,
        /**
         * 项目期限(月)
         */
        val productTermMonth: Int,
        /**
         * 成立日期
         */
        val foundDate: String,
        /**
         * 发售起始日期
         */
        val sellStartDate: String,
        val area: Int,
        /**
         * 项目所在区域
         */
        val foundRegion: String,
        /**
         * 收益支付方式
         */
        val profitType: Int,
        /**
         * 投资行业 1工商企业 2金融市场 3基础设施 4房地产
         */
        val investmentField: Int,
        /**
         * 付息方式
         */
        val payInterestMethod: Int,
        /**
         * 推荐标的
         */
        val recommend: Int,
        /**
         * 最新标的
         */
        val newProduct: Int,
        /**
         * 最热标的
         */
        val peheat: Int,
        /**
         * 产品状态 2预热 3募集中 4、5募集完成 12已成立
         */
        val productStatus: Int,
        /**
         * 还本方式
         */
        val mixedMethod: String,
        /**
         * 项目所在省区域
         */
        val investmentRegionProvince: String,
        /**
         * 项目所在市区域
         */
        val investmentRegionCity: String,
        val investmentThreshold: Double,
        val brokeragesList:List<Brokerage>,
        val productExpectedReturnList:List<ProductExpectedReturn>,
        val hotFlag: HotFlag
) {

    val displayInvestmentField: String
        get() {
            // Any code outside 1 to 4, such as 0 or 5, gives an empty string.
            return when (investmentField) {
                1 -> "工商企业"
                2 -> "金融市场"
                3 -> "基础设施"
                4 -> "房地产"
                else -> ""
            }
        }

    /**
     * 是否可以预约
     */
    fun canMakeAppointment(): Boolean {
        // Only status 3 (募集中) allows an appointment; preheat (2) and completed states do not.
        return productStatus == 3
    }

    /**
     * 是否已经完成
     */
    fun isCompleted(): Boolean {
        // Both 4 and 5 count as completed, but established (12) does not.
        return productStatus == 4 || productStatus == 5
    }

    /**
     * 显示状态
     */
    fun getDisplayStatus(): String {
        return when (productStatus) {
            2 -> "预热"
            3 -> "募集中"
            4 -> "募集完成"
            5 -> "募集完成"
            // Any other code, including 0, displays as an empty string.
            12 -> "已成立"
            else -> ""
        }

    }

    fun getHotFlagResId(): Int {
        // The order of the checks sets priority: recommend wins over new, and new wins over hot. A
        // product with recommend = 1 and peheat = 1 gets the recommend badge. The result is 0 when
        // no flag is set.
        return when {
            recommend == 1 -> R.drawable.product_tabs_recommand
            newProduct == 1 -> R.drawable.product_tabs_new
            peheat == 1 -> R.drawable.product_tabs_hot
            else -> 0
        }
    }

    fun getDisplayBrokerage(context: Context): String {
        // Comparing with == true makes a null userInfo or ifaInfo count as not authenticated.
        return if (UserMgt.getInstance().isLogin() && Warehouse.userInfo?.ifaInfo?.isAuthSuccess() == true) {
            context.getString(R.string.text_x_percent, FormatUtil.formatMoney(getMaxBrokeragePercent()))
        } else {
            context.getString(R.string.text_verify_to_see)
        }
    }

    fun getMaxBrokeragePercent(): Double {
        // The scan starts at 0.0, so an empty list, or one with only non-positive ratios, yields
        // 0.0.
        var brokerage = 0.0
        brokeragesList.forEach {
            if (it.ratio > brokerage) brokerage = it.ratio
        }
        // Ratios are treated as fractions. For example, ratios 0.01 and 0.015 give a maximum of
        // 0.015, returned as 1.5.
        return brokerage * 100
    }

    fun getMaxExpectedPercent(): Double {
        // This uses the same maximum scan as the brokerage value, so an empty list gives 0.0.
        var returnPercent = 0.0
        productExpectedReturnList?.forEach {
            if (it.expectedReturn > returnPercent) returnPercent = it.expectedReturn
        }
        // An expectedReturn of 0.072 becomes 7.2 here.
        return returnPercent * 100
    }

    // Property forms the adapters read, and the getter form of displayInvestmentField
    @get:JvmName("isCompletedValue") val isCompleted get() = isCompleted()
    @get:JvmName("displayStatusValue") val displayStatus get() = getDisplayStatus()
    @get:JvmName("hotFlagResIdValue") val hotFlagResId get() = getHotFlagResId()
    @get:JvmName("maxExpectedPercentValue") val maxExpectedPercent get() = getMaxExpectedPercent()
    /**
     * The function is renamed because the displayInvestmentField getter already uses the JVM name
     * getDisplayInvestmentField.
     */
    @JvmName("displayInvestmentFieldOf") fun getDisplayInvestmentField() = displayInvestmentField
}
