/*
 * Immutable record of one product's brokerage terms: money bounds, expected return and ratios.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class Brokerage(val id: Int, val productNo: String, val shortName: String, val ifaId: Int, val minMoney: Double, val maxMoney: Double, val expectedReturn: Double, val ratio: Double,val excessRatio: Double, val type: Int)
