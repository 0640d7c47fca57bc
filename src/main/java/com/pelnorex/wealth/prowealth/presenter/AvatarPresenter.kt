/*
 * Fetches the user's avatar bytes and draws them into an ImageView that is held only weakly.
 * Because of the weak reference, a pending request does not keep a discarded view alive. A failed
 * request, undecodable bytes or any exception while setting the image all result in the default
 * avatar from ProUtil. uploadUcon sends the image at the given path and ignores the result.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.pelnorex.wealth.prowealth.domain.bean.AvatarResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.AvatarRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.view.IProBaseView
import java.lang.ref.WeakReference

class AvatarPresenter : ProBasePresenter<IProBaseView>() {
    /**
     * This field is shared by all calls, and each call to getAvatar replaces it. A response from
     * an earlier call therefore draws into the most recently passed ImageView.
     */
    private var avatarReference: WeakReference<ImageView>? = null
    private val avatarRepository = AvatarRepository()

    fun getAvatar(avatar: ImageView) {
        avatarReference = WeakReference(avatar)
        wrapFlowable(avatarRepository.getAvatar())
            .subscribeWith(object : HttpDisposableSubscriber<AvatarResponse>(view) {
                override fun onSuccess(response: AvatarResponse) {
                    // If the ImageView has already been garbage-collected, the response is dropped
                    // without any fallback.
                    if (avatarReference?.get() != null) {
                        // Bytes that decode to no picture, or any exception while decoding or
                        // setting them, fall back to the default avatar.
                        try {
                            avatarReference?.get()?.setImageBitmap(
                                BitmapFactory.decodeByteArray(
                                    response.originData,
                                    0,
                                    response.originData.size
                                ) ?: throw IllegalArgumentException("avatar is no picture")
                            )
                        } catch (e: Exception) {
                            avatarReference?.get()?.setImageResource(ProUtil.getDefaultAvatar())
                        }
                    }
                }

                override fun onThrowable(t: Throwable?) {
                    super.onThrowable(t)
                    // A request failure shows the same default avatar as undecodable bytes.
                    avatarReference?.get()?.setImageResource(ProUtil.getDefaultAvatar())
                }

                // Returning false turns off the error message for this request, so a failed avatar
                // load only shows the default image.
                override fun shouldShowErrorMessage(): Boolean {
                    return false
                }
            })
    }

    fun uploadUcon(shotCardPath: String) {
        wrapFlowable(avatarRepository.uploadIcon(shotCardPath))
            .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                // Success needs no action here; failures go through the base subscriber's
                // handling.
                override fun onSuccess(response: EmptyResponse) {
                }
            })
    }
}
