/*
 * Handles logout and local cache clearing for an ILogoutView. Logout sends the same login-state
 * broadcast as the login flow on success. clearCache wraps two steps in one Flowable: deleting
 * files from a named cache subfolder, then clearing Glide's disk cache. It shows a toast
 * afterward.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent

import com.bumptech.glide.Glide
import com.evdevik.android.utils.L
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.LogoutRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.ILogoutView

import io.reactivex.Flowable

import java.io.File

class LogoutPresenter : ProBasePresenter<ILogoutView>() {

    private val logoutRepository = LogoutRepository()

    /**
     * Progress is shown first. The view hears logoutSuccess only after the broadcast has gone out.
     */
    fun logout(){
        view?.showProgress()
        wrapFlowable(logoutRepository.logout()).subscribeWith(object: HttpDisposableSubscriber<EmptyResponse>(view){

            override fun onSuccess(response: EmptyResponse) {
                view?.fragmentContext?.sendBroadcast(Intent("action_refresh_login_state"))
                view?.logoutSuccess()
            }
        })
    }

    //清除缓存
    fun clearCache(){
        view?.showProgress()
        // The deletions run inside map, so they happen only when the Flowable is subscribed. The
        // original true passes through unchanged and becomes the success value.
        wrapFlowable<Boolean>(Flowable.just(true).map {
            deleteCacheImages("takephoto_cache")
            Glide.get(view?.fragmentContext).clearDiskCache()
            it
        }).subscribeWith(object : HttpDisposableSubscriber<Boolean>(view){

            override fun onSuccess(response: Boolean) {
                ToastUtil.show(R.string.text_delete_cookie_success)
            }
        })
    }

    /**
     * Deletes only the direct children of cacheDir/dir and logs each path. Subfolders are not
     * walked into, and a missing folder does nothing. A view must be attached because of the !!.
     */
    private fun deleteCacheImages(dir: String) {
        val cacheDir = view!!.fragmentContext.cacheDir
        val file = File(cacheDir, dir)
        if (file.exists()) {
            val files = file.listFiles()
            for (f in files) {
                L.o(this, f.absolutePath)
                f.delete()
            }
        }
    }
}
