/*
 * Wraps the message list service: a paged list request for one MessageType, and a oneKeyRead call
 * keyed only by that type's value.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.MessageListRequest
import com.pelnorex.wealth.prowealth.domain.bean.MessageListResponse
import com.pelnorex.wealth.prowealth.domain.bean.MessageType
import com.pelnorex.wealth.prowealth.domain.service.MessageListService

import io.reactivex.Flowable

class MessageListRepository : ProBaseRepository() {

    private val messageListService: MessageListService = getService(MessageListService::class.java)

    fun getMessageList(type: MessageType, pageIndex: Int, pageSize: Int): Flowable<MessageListResponse> {
        val messageListRequest = MessageListRequest(type.value, pageIndex, pageSize)
        return messageListService.getMessageList(messageListRequest)
    }

    fun oneKeyRead(type: MessageType): Flowable<EmptyResponse> {
        // Only messageType is sent, with no page index or size, unlike the list request.
        return messageListService.oneKeyRead(mapOf("messageType" to type.value))
    }
}
