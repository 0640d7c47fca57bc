/*
 * Wraps a BeanList of untyped entries in the field bankCrads.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BankCardListResponse(
    val bankCrads: BeanList<Any>
)
