/*
 * Pairs a mobile number string with an integer bizType, which has the same type as
 * SmsCodeType.value.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class SmsVerifyCodeRequest(
    val mobile: String,
    val bizType: Int
)
