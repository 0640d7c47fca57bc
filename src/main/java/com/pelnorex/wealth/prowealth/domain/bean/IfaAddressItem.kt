/*
 * Address record whose integer defaultAddress flag reads as true only when it equals 1.
 */
package com.pelnorex.wealth.prowealth.domain.bean

/**
 * IFA收货地址项
 */
data class IfaAddressItem(
    val id: Int,
    val ifaId: Int,
    val addresseeName: String,
    val addresseeMobile: String,
    val province: String,
    val city: String,
    val area: String,
    val detailedAddress: String,
    val defaultAddress: Int,
    val createTime: String
) {
    /**
     * 是否为默认地址
     */
    fun isDefault(): Boolean = defaultAddress == 1

    /**
     * JvmName renames this getter so it doesn't clash with isDefault() on the JVM.
     */
    @get:JvmName("isDefaultValue") val isDefault get() = isDefault()
}
