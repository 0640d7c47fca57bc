/*
 * Deletes an address by sending its id to AddressDeleteService as a single-entry map under the key
 * "id", with no local checks.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.service.AddressDeleteService
import io.reactivex.Flowable

class AddressDeleteRepository : ProBaseRepository() {

    private val addressDeleteService = getService(AddressDeleteService::class.java)

    fun deleteAddress(id: Int): Flowable<EmptyResponse> {
        return addressDeleteService.deleteAddress(mapOf("id" to id))
    }
}
