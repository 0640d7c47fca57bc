/*
 * Response that wraps customer entries as a BeanList of CustomItem.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class CustomerListResponse(
    val list: BeanList<CustomItem>
)
