/*
 * Pairs an auth status code with products wrapped in a BeanList rather than a plain List.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class HotProductListResponse(
    val authStatus: Int,
    val hotProductArray: BeanList<Product>
)
