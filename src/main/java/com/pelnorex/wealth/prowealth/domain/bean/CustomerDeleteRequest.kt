/*
 * Request body that deletes a customer by id, with active defaulting to "1".
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class CustomerDeleteRequest(
    val id: Int,
    val active: String = "1"
)
