/*
 * Fetches the customer list in one request, through a service created by the shared base
 * repository.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.MyCustomerResponse
import com.pelnorex.wealth.prowealth.domain.service.MyCustomerService

import io.reactivex.Flowable

class MyCustomerRepository : ProBaseRepository() {
    private val myCustomerService = getService(MyCustomerService::class.java)

    /**
     * Asks for page 1 with size 1000, so rows past the thousandth are never requested.
     */
    fun getMyCustomerInfo(): Flowable<MyCustomerResponse> = myCustomerService.getMyCustomerInfo(mapOf(
        "pageIndex" to 1,
        "pageSize" to 1000
    ))
}
