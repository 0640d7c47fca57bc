/*
 * Immutable value holding a product's purchase amounts and highlight text.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class ProductDetail(
    val investmentThreshold: Double,
    val incrementMoney: Double,
    val projectHighlights: String
)
