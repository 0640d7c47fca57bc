package com.pelnorex.wealth.prowealth.domain.bean

/**
 * Like AddressAddRequest plus id; defaultAddress likewise uses 0 for default.
 */
data class AddressUpdateRequest(
        val id:Int,//	地址id
        val ifaId:Int,//	创建者id
        val addresseeName :String,//	收件人
        val addresseeMobile : String,//	收件人联系方式
        val province :Int,//	省
        val city : Int,//	市
        val area:Int,//	区县
        val detailedAddress :String,//	详细地址
        val defaultAddress:Int//	是否默认  1未默认，0是默认
) {
}
