/*
 * Passes a prepared customer list request to the service and returns the response unchanged.
 * Paging and filters are carried by the request object, and any handling of the result is left to
 * the caller.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.CustomerListRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerListResponse
import com.pelnorex.wealth.prowealth.domain.service.CustomerListService
import io.reactivex.Flowable

class CustomerListRepository : ProBaseRepository() {
    private val customerListService = getService(CustomerListService::class.java)

    fun getCustomerList(request: CustomerListRequest): Flowable<CustomerListResponse> {
        return customerListService.getCustomerList(request)
    }
}
