/*
 * Fetches the address list by calling AddressListService with a fresh EmptyRequest each time, with
 * no caching or validation of its own.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyRequest
import com.pelnorex.wealth.prowealth.domain.service.AddressListService
import io.reactivex.Flowable

class AddressListRepository : ProBaseRepository() {

    private val addressService = getService(AddressListService::class.java)

    fun getAddressList(): Flowable<AddressListResponse> {
        return addressService.getAddressList(EmptyRequest())
    }
}
