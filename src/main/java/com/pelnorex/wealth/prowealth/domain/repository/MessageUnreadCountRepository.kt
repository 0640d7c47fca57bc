/*
 * Returns the message center's unread count, asking the server only when a user is logged in.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.ProChannel
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.domain.service.MessageUnreadCountService

import io.reactivex.Flowable

class MessageUnreadCountRepository : ProBaseRepository() {

    private val messageUnreadCountService: MessageUnreadCountService = getService(MessageUnreadCountService::class.java)

    /** 获取消息中心未读数量 */
    fun getUnreadCount(): Flowable<Int> {
        return if (UserMgt.instance.isLogin()) {
            messageUnreadCountService.getUnreadCount(mapOf("channel" to ProChannel.Android.channel))
                .map {
                    it.messageCenterCount
                }
        } else {
            // Logged-out users get 0 at once with no network call, so callers need no login check
            // of their own.
            Flowable.just(0)
        }
    }
}
