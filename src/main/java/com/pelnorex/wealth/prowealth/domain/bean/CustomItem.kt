/*
 * Holds one customer's record, as used in the contacts, home page and detail responses, with a
 * deal flag that both isDeal members read.
 */
package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 客户列表项
 */
data class CustomItem(
        val id: Int,

        val ifaId: Int,

        val custName: String,

        val sex: Int,// 性别
        val idType: String,// 证件类型

        val idNo: String,

        val mobile: String,

        val email: String,

        val provinceCode: String,

        val cityCode: String,

        val districtCode: String,

        val address: String,

        val labels: String,

        val active: String,// 用户激活状态

        val pinyinGroup: String, // 名字拼音

        val allPayAmount: Double,

        val payCount: Int, // 总次数

        val brokerageAmount: Double,

        val dealCustFlag: String // 是否成交  Y:是
) {

    /**
     * True only for an exact "Y"; any other value, such as "y" or "N", gives false.
     */
    fun isDeal() = dealCustFlag == "Y"

    /**
     * The JvmName rename keeps this getter from clashing on the JVM with the isDeal() function
     * above.
     */
    @get:JvmName("isDealValue") val isDeal get() = isDeal()
}
