package com.pelnorex.wealth.prowealth.domain.bean

/**
 * Groups region entries under one string key, in a mutable list.
 */
data class AddressArray(
        val key: String,// : "A"
        val addressList: MutableList<AddressItem>

) {
}
