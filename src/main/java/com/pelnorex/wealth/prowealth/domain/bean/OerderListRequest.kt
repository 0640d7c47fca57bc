/*
 * Carries a page index and page size, both required, with no defaults.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class OerderListRequest(
    val pageIndex: Int,
    val pageSize: Int
)
