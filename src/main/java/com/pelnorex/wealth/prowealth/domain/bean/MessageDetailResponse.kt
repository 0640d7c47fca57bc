/*
 * Wraps a single MessageItem as the body of a message detail response.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class MessageDetailResponse(
        val messages: MessageItem
)
