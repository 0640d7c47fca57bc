/*
 * Wraps a single BankCardItem in the field named bankCrad.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BankCardResponse(
    val bankCrad: BankCardItem
)
