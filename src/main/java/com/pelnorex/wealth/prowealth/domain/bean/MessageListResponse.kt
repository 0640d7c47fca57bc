/*
 * Wraps one page of message items, held as a BeanList.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class MessageListResponse(
    val messages: BeanList<MessageItem>,
)
