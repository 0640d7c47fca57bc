/*
 * Checks the addressee mobile number before address create or update calls go to
 * AddressAddService. When ProUtil.isIllegalMobile flags the number, the method returns a failing
 * Flowable with IllegalRequestException(R.string.tip_illegal_mobile), and the service is not
 * called.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddResponse
import com.pelnorex.wealth.prowealth.domain.bean.AddressUpdateRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException
import com.pelnorex.wealth.prowealth.domain.service.AddressAddService
import com.pelnorex.wealth.prowealth.util.ProUtil
import io.reactivex.Flowable

class AddressAddRepository : ProBaseRepository() {

    /**
     * Service obtained from ProBaseRepository.getService when the repository is constructed.
     */
    private val addressAddService = getService(AddressAddService::class.java)

    fun addAddress(request: AddressAddRequest): Flowable<AddressAddResponse> {
        // The error is emitted, not thrown here, so it reaches subscribers through onError.
        return if (ProUtil.isIllegalMobile(request.addresseeMobile)) {
            Flowable.error(IllegalRequestException(R.string.tip_illegal_mobile))
        } else {
            addressAddService.addAddress(request)
        }
    }

    fun updateAddress(request: AddressUpdateRequest): Flowable<EmptyResponse> {
        return if (ProUtil.isIllegalMobile(request.addresseeMobile)) {
            Flowable.error(IllegalRequestException(R.string.tip_illegal_mobile))
        } else {
            addressAddService.updateAddress(request)
        }
    }
}
