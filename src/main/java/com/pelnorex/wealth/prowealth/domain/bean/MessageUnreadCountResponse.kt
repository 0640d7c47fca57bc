/*
 * Holds the message center count as a single integer.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class MessageUnreadCountResponse(
    val messageCenterCount: Int,
)
