/*
 * Fetches the customer list from CustomerListRepository and passes it straight to the view. The
 * request is fixed to page 1 with 10 entries, so only the first page is requested. No progress
 * indicator is shown before the call.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.CustomerListRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerListResponse
import com.pelnorex.wealth.prowealth.domain.repository.CustomerListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.ICustomerListView

class CustomerListPresenter : ProBasePresenter<ICustomerListView>() {

    private val customerListRepository = CustomerListRepository()

    fun getCustomerList() {
        wrapFlowable(customerListRepository.getCustomerList(
                CustomerListRequest(1, 10)))
                .subscribeWith(object :
                        HttpDisposableSubscriber<CustomerListResponse>(view) {
                    override fun onSuccess(
                            response: CustomerListResponse) {
                        view?.displayCustomerList(response)
                    }

                })
    }

}
