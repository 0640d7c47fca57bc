/*
 * Holds authBankCard as a plain class, so Kotlin generates no equals, copy or toString.
 */
package com.pelnorex.wealth.prowealth.domain.bean

class BankcardAuthResponse(
    val authBankCard: BankCardItem
)
