/*
 * Fetches customer names for the contact list in two shapes: a flat list and a grouped list. Each
 * request posts an EmptyRequest body and sends the Access-Token header.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.ContactsGroupResponse
import com.pelnorex.wealth.prowealth.domain.bean.ContactsResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyRequest

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ContactsService {
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/queryAllIfaCustName")
    fun getContacts(@Body jsonRequest : EmptyRequest) : Flowable<ContactsResponse>

    /**
     * Same body as getContacts; only the path and the ContactsGroupResponse type differ.
     */
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/groupAllIfaCustName")
    fun getContactsGroup(@Body jsonRequest : EmptyRequest) : Flowable<ContactsGroupResponse>
}
