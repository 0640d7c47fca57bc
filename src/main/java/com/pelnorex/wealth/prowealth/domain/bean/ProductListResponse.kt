/*
 * Carries an integer auth status with a BeanList of Product entries.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class ProductListResponse(
    val authStatus: Int,
    val resultList: BeanList<Product>
)
