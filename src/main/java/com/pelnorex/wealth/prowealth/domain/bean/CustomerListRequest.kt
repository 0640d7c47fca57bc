/*
 * Request for a page of customers, sorted by cust_name descending unless overridden.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class CustomerListRequest(
    val pageIndex: Int,
    val pageSize: Int,
    val orderColumn: String = "cust_name",
    val orderType: String = "desc"
)
