/*
 * Logs in with the mobile and a password passed through ProUtil.encryptPassword. After each
 * successful emission it stores the number the user typed.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.evdevik.android.utils.LocalSharedPreferences
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.ProChannel
import com.pelnorex.wealth.prowealth.domain.service.LoginService
import com.pelnorex.wealth.prowealth.util.ProUtil

import io.reactivex.Flowable

class LoginRepository : ProBaseRepository() {

    private val loginService: LoginService = getService(LoginService::class.java)

    fun login(inputMobile: String, mobile: String, userPwd: String): Flowable<EmptyResponse> {
        // The mobile argument, not inputMobile, feeds both the encryption and the request.
        // inputMobile is used only for the stored value.
        val encryptPassword = ProUtil.encryptPassword(mobile, userPwd)
        val request = mapOf("mobile" to mobile, "userPwd" to encryptPassword, "channel" to ProChannel.Android.channel)
        return loginService.login(request)
            .map {
                LocalSharedPreferences.getInstance().putString("Last_User_Mobile", inputMobile) // 保存上次登录的手机号
                it
            }
    }
}
