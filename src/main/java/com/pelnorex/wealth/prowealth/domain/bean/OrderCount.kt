/*
 * Holds three integer counts, named dbaodan, yuyue and shenhe.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class OrderCount(
    val dbaodan: Int,
    val yuyue: Int,
    val shenhe: Int
)
