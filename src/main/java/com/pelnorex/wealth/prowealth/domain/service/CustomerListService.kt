package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.CustomerListRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerListResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Fetches the statistics-backed customer list by posting a CustomerListRequest with the
 * Access-Token header, and returns a CustomerListResponse.
 */
interface CustomerListService {
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/statisticsMyCustList")
    fun getCustomerList(@Body jsonRequest : CustomerListRequest) : Flowable<CustomerListResponse>
}
