/*
 * Response wrapper holding a single BankCardItem under authBankCard.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BankCardIdentificationResponse(
        val authBankCard:BankCardItem
)
