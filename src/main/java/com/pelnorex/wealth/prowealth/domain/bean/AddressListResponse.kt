package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 地址列表
 */
class AddressListResponse (
        /**
         * 	地址列表集合
         */
        val ifaAddressList:List<IfaAddressItem>

){}
