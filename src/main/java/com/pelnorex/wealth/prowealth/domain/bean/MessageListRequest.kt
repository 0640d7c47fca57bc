/*
 * Paged query for messages of one type; pageSize defaults to 10.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class MessageListRequest(
        val messageType: String,
        val pageIndex: Int,
        val pageSize: Int = 10
)
