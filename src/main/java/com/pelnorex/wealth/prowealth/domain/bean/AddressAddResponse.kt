/*
 * Response model carrying a single IfaAddressItem in its result field.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class AddressAddResponse(
        val result:IfaAddressItem
) {
}
