/*
 * Submits free-text user feedback in a single call.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.service.FeedbackService
import io.reactivex.Flowable

class FeedbackRepository : ProBaseRepository() {

    private val feedbackService = getService(FeedbackService::class.java)

    fun feedback(content: String): Flowable<EmptyResponse> {
        // Every submission sends infoType "01" with the content, and the text is passed unchanged
        // with no length or empty check here.
        return feedbackService.feedback(mapOf(Pair("infoType", "01"), Pair("content", content)))
    }

}
