/*
 * Pairs two Double values, ljyj and jyze, in one immutable value.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BrokerageSum(val ljyj: Double, val jyze: Double)
