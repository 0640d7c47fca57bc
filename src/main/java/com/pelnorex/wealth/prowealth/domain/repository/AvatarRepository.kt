/*
 * Wraps the avatar service for reading and replacing the user's profile picture. getAvatar queries
 * with an infoType of "2", and uploadIcon sends one local image file as a one-item multipart list.
 * Both return the service's Flowable, so threading and error handling are left to the subscriber.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.AvatarResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.service.AvatarService
import io.reactivex.Flowable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AvatarRepository : ProBaseRepository() {

    private val avatarService = getService(AvatarService::class.java)

    fun getAvatar(): Flowable<AvatarResponse> {
        return avatarService.getAvatar(mapOf(Pair("infoType", "2")))
        .map {
            it.originData
            it
        }
    }

    fun uploadIcon(shotCardPath: String): Flowable<EmptyResponse> {
        val list = ArrayList<MultipartBody.Part>()
        //设置文件上传的名字为fileName
        val fileName = "profilePhoto"

        // The part body is the whole file found at shotCardPath, tagged as image/jpeg.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), File(shotCardPath))
        val photoItem = MultipartBody.Part.createFormData(fileName,"${fileName}.png",requestFile)
        list.add(photoItem)
        return avatarService.uploadUIcon(list)
    }

}
