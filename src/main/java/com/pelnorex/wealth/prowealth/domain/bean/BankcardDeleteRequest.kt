/*
 * Delete request for card id, with active defaulting to "1" where the add request uses "0".
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BankcardDeleteRequest(
    val id: Int,
    val active: String = "1"
)
