/*
 * Sends a name, ID number and card photo as one multipart request to VerifyService, then caches
 * the returned profile. The parts are added in the order name, idNum, businessCard. On success,
 * the returned id and name go to ProDB and the response replaces Warehouse.userInfo, which
 * UserRepository.getUserInfo reads.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.service.VerifyService
import com.pelnorex.wealth.prowealth.util.ProDB

import io.reactivex.Flowable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class VerifyRepository : ProBaseRepository() {

    private val verifyService : VerifyService = getService(VerifyService::class.java)

    fun verify(name : String,idNumber : String,shotCardPath :String ) : Flowable<UserInfoResponse>{
        val parts = arrayListOf<MultipartBody.Part>()
        val namePart = MultipartBody.Part.createFormData("name", name)
        parts.add(namePart)
        val idNumPart = MultipartBody.Part.createFormData("idNum", idNumber)

        parts.add(idNumPart)
        // The photo is read from shotCardPath as image/jpeg with the fixed filename businessCard;
        // the file is opened only when the body is written.
        val businessCardPart = MultipartBody.Part.createFormData("businessCard", "businessCard",RequestBody.create(MediaType.parse("image/jpeg"),File(shotCardPath)))
            parts.add(businessCardPart)
        return verifyService
            .verify(parts)
            .map {
                // Only id and name are saved here, with no mobile, and UserMgt is not touched.
                ProDB.getInstance().saveUserName(it.ifaInfo.id, it.ifaInfo.name)
                Warehouse.userInfo = it
                it
            }
    }
}
