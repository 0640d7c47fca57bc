package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.MessageDetailResponse
import com.pelnorex.wealth.prowealth.domain.service.MessageDetailService

import io.reactivex.Flowable

class MessageDetailRepository : ProBaseRepository() {

    private val messageDetailService: MessageDetailService = getService(MessageDetailService::class.java)

    fun getDetail(id: Int): Flowable<MessageDetailResponse> {
        // The service takes Map<String, Int>, so the id goes out as a number.
        val request: Map<String, Int> = mapOf("id" to id)
        return messageDetailService.getDetail(request)
    }
}
