/*
 * Pairs a page of CustomItem rows with one CustomStatisticsItem.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class MyCustomerResponse(
    val list: BeanList<CustomItem>,
    val statistics: CustomStatisticsItem
)
