/*
 * Wraps one ProductDetail together with an integer auth status.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class ProductDetailResponse(
    val authStatus:Int,
    val productInfo: ProductDetail

)
