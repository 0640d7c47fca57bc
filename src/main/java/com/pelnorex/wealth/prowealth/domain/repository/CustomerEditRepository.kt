/*
 * Creates, updates, reads and deletes single customer records. Add and update first check a
 * non-empty mobile number locally. If ProUtil flags the number, they return a failed Flowable
 * carrying the tip_illegal_mobile string resource and do not call the service. Read and delete
 * pass the id straight through.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.CustomInfoResponse
import com.pelnorex.wealth.prowealth.domain.bean.CustomerAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerDeleteRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerUpdateRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException
import com.pelnorex.wealth.prowealth.domain.service.CustomerEditService
import com.pelnorex.wealth.prowealth.util.ProUtil
import io.reactivex.Flowable

class CustomerEditRepository : ProBaseRepository() {
    private val customerEditService = getService(CustomerEditService::class.java)

    fun addCustomer(request: CustomerAddRequest): Flowable<EmptyResponse> {
        // An empty mobile skips the check and is sent as is, so the field is optional. A value of
        // "" reaches the service, but a non-empty number that fails the check never reaches the
        // network.
        return if (request.mobile.isNotEmpty()&&ProUtil.isIllegalMobile(request.mobile))
            Flowable.error(IllegalRequestException(R.string.tip_illegal_mobile))
        else customerEditService.addCustomer(request)
    }

    fun updateCustomer(request: CustomerUpdateRequest): Flowable<EmptyResponse> {
        // Follows the same mobile rule as addCustomer, so an update with an empty mobile is still
        // sent.
        return if (request.mobile.isNotEmpty()&&ProUtil.isIllegalMobile(request.mobile))
            Flowable.error(IllegalRequestException(R.string.tip_illegal_mobile))
        else customerEditService.updateCustomer(request)
    }

    fun getCustomerDetail(id: Int): Flowable<CustomInfoResponse> {
        // Here the id travels as the "id" map entry, but deletion wraps it in a
        // CustomerDeleteRequest instead.
        return customerEditService.getCustomerDetail(mapOf(Pair("id", id)))
    }

    fun deleteCustomer(id: Int): Flowable<EmptyResponse> {
        return customerEditService.deleteCustomer(CustomerDeleteRequest(id))
    }
}
