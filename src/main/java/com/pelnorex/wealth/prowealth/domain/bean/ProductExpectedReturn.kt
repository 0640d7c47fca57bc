/*
 * Maps a product's money range and month count to an expected return.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class ProductExpectedReturn(
    val id: Int,
    val productNo: String,
    val minMoney: Double,
    val maxMoney: Double,
    val productMonth: Int,
    val expectedReturn: Double
)
