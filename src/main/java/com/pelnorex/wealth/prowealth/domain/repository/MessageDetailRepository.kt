package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.MessageDetailResponse
import com.pelnorex.wealth.prowealth.domain.service.MessageDetailService

import io.reactivex.Flowable

class MessageDetailRepository : ProBaseRepository() {

    private val messageDetailService: MessageDetailService = getService(MessageDetailService::class.java)

    fun getDetail(id: Int): Flowable<MessageDetailResponse> {
        // Declared as Map<String, Any> so the Int id fits; inference alone would give Map<String,
        // Int>.
        val request: Map<String, Any> = mapOf("id" to id)
        return messageDetailService.getDetail(request)
    }
}
