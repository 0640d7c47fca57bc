/*
 * Request to add a bank card by id, with active defaulting to "0".
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BankcardAddRequest(
    val id: Int,
    val defaultFlag: String,
    val openSubBankName: String,
    val active: String = "0"
)
