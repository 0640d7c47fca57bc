/*
 * Checks a new password locally, then sends the old and new passwords to the service, each passed
 * through ProUtil.encryptPassword with the current user's mobile. Local failures are emitted as
 * Flowable.error carrying a string resource id, and the old password gets no local check.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException
import com.pelnorex.wealth.prowealth.domain.service.ModifyPasswordService
import com.pelnorex.wealth.prowealth.util.ProDB
import com.pelnorex.wealth.prowealth.util.ProUtil

import io.reactivex.Flowable

class ModifyPasswordRepository : ProBaseRepository() {

    private val modifyPasswordService: ModifyPasswordService =
        getService(ModifyPasswordService::class.java)

    fun modifyPassword(orgPasswd: String, newPasswd1: String, newPasswd2: String): Flowable<EmptyResponse> {
        return when {
            newPasswd1 != newPasswd2 ->
                Flowable.error(
                    IllegalRequestException(
                        R.string.text_tips29
                    )
                )
            // This branch is reached only when both entries match, so checking newPasswd1 covers
            // both. A mismatch is reported before the legality check.
            ProUtil.isIllegalPassword(newPasswd1) -> Flowable.error(IllegalRequestException(R.string.tip_illegal_password))
            else -> {
                val user = ProDB.instance.getCurrentUser()
                // With no current user, this throws directly out of modifyPassword instead of
                // returning an error Flowable, so the exception reaches the caller before any
                // subscription.
                val mobile = user?.mobile ?: throw NullPointerException()
                val request = mapOf(
                    "orgPasswd" to ProUtil.encryptPassword(mobile, orgPasswd),
                    "newPasswd" to ProUtil.encryptPassword(mobile, newPasswd1)
                )
                modifyPasswordService.modifyPassword(request)
            }
        }
    }
}
