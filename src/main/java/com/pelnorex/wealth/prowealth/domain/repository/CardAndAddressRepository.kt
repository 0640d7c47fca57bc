/*
 * Lists and removes the user's saved bank cards and addresses. The combined listing and card
 * deletion go through one service, and address deletion goes through a separate one. The listing
 * sends an empty request body, card deletion wraps the id in a request object, and address
 * deletion sends the id as the "id" entry of a map.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.BankcardDeleteRequest
import com.pelnorex.wealth.prowealth.domain.bean.CardAndAddressInfoResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.service.AddressDeleteService
import com.pelnorex.wealth.prowealth.domain.service.CardAndAddressService
import io.reactivex.Flowable

class CardAndAddressRepository : ProBaseRepository() {
    private val cardAndAddressService = getService(CardAndAddressService::class.java)
    private val addressDeleteService = getService(AddressDeleteService::class.java)

    fun getCardAndAddress(): Flowable<CardAndAddressInfoResponse> {
        return cardAndAddressService.getCardAndAddress(EmptyRequest())
    }

    fun deleteBankcard(id: Int): Flowable<EmptyResponse> {
        return cardAndAddressService.deleteBankcard(BankcardDeleteRequest(id))
    }

    fun deleteAddress(id: Int): Flowable<EmptyResponse> {
        return addressDeleteService.deleteAddress(mapOf(Pair("id", id)))
    }
}
