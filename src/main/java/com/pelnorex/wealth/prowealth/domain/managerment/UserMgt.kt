/*
 * Keeps the login session in LocalSharedPreferences under the keys Access-Token and User-ID, and
 * treats the Access-Token key alone as proof of login. checkLogin opens the login screen through
 * Router when that key is missing. logout removes both keys and then calls userChanged, which
 * clears the cached Warehouse.userInfo. One shared instance is exposed through the companion.
 */
package com.pelnorex.wealth.prowealth.domain.managerment

import android.content.Context
import com.evdevik.android.router.Router
import com.evdevik.android.utils.LocalSharedPreferences
import com.pelnorex.wealth.prowealth.consts.Warehouse

class UserMgt private constructor() {

    companion object {
        /**
         * Created eagerly. getInstance is renamed instanceOf for Java so it doesn't clash with the
         * getter that Kotlin generates for this property.
         */
        val instance = UserMgt()
        @JvmName("instanceOf") fun getInstance() = instance
    }

    // Property forms of isLogin(), getAccessToken() and getUserId()
    @get:JvmName("isLoginValue") val isLogin get() = isLogin()
    @get:JvmName("accessTokenValue") val accessToken get() = getAccessToken()
    @get:JvmName("userIdValue") val userId get() = getUserId()

    fun checkLogin(context: Context): Boolean {
        return if (isLogin()) {
            true
        } else {
            openLogin(context)
            false
        }
    }

    fun isLogin(): Boolean {
        // Checks only that the key exists, not what the stored token contains.
        return LocalSharedPreferences.getInstance().containsKey("Access-Token")
    }

    fun openLogin(context: Context) {
        Router.start().setContext(context).setRoute("CommonActivity", "LoginFragment").navigation()
    }

    fun logout() {
        LocalSharedPreferences.getInstance().removeKey("User-ID")
        LocalSharedPreferences.getInstance().removeKey("Access-Token")
        userChanged()
    }

    fun saveUserId(id: Int) {
        LocalSharedPreferences.getInstance().putInt("User-ID", id)
    }

    fun getUserId(): Int {
        return LocalSharedPreferences.getInstance().getInt("User-ID")
    }

    fun saveAccessToken(accessToken: String) {
        LocalSharedPreferences.getInstance().putString("Access-Token", accessToken)
    }

    fun getAccessToken(): String {
        return LocalSharedPreferences.getInstance().getString("Access-Token")
    }

    fun userChanged() {
        Warehouse.userInfo = null
    }
}
