/*
 * Wraps the single BankCardItem that a bank card update returns.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BankCardUpdateResponse(
    val bankCard: BankCardItem
)
