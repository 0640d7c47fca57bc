/*
 * Loads the user's address list, keeps the last response in addressListResponse and shows it in
 * the view. Deleting goes through a confirmation dialog; after the server confirms the delete, the
 * cached list is filtered locally and shown again instead of being fetched anew, so the cache must
 * come from getAddressList for the filter to have items to keep.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.IfaAddressItem
import com.pelnorex.wealth.prowealth.domain.repository.AddressDeleteRepository
import com.pelnorex.wealth.prowealth.domain.repository.AddressListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog
import com.pelnorex.wealth.prowealth.view.IAddressListView

class AddressListPresenter : ProBasePresenter<IAddressListView>() {

    private val addressListRepository = AddressListRepository()

    private val addressDeleteRepository = AddressDeleteRepository()

    /**
     * Cache of the last shown list; replaced on each load and after each delete.
     */
    var addressListResponse: AddressListResponse? = null

    fun getAddressList() {
        view?.showProgress()
        wrapFlowable(addressListRepository.getAddressList())
                .subscribeWith(object : HttpDisposableSubscriber<AddressListResponse>(view) {
                    override fun onSuccess(response: AddressListResponse) {
                        addressListResponse = response
                        view?.dispalyAddressList(response)
                    }
                })
    }

    /**
     * Only the confirm button deletes; cancel just runs the dialog's default handling.
     */
    fun showDeleteAddressDialog(id: Int) {
        SimpleAlertDialog()
                .setContent(R.string.text_tips15)
                .setOnConfirmListener(
                        object : ProBaseDialog.OnConfirmListener {

                            override fun onCancel() {
                                super.onCancel()
                            }

                            override fun onConfirm() {
                                deleteAddress(id)
                            }
                        }).show(view?.v4FragmentManager, null)
    }

    private fun deleteAddress(id: Int) {
        view?.showProgress()

        wrapFlowable(addressDeleteRepository.deleteAddress(id))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        // Keeps every item whose id differs, so all entries with the deleted id
                        // go; if no list was cached, the view gets an empty list.
                        var list = mutableListOf<IfaAddressItem>()

                        addressListResponse?.ifaAddressList?.forEach {
                            if (it.id != id) {
                                list.add(it)
                            }
                        }

                        // A new response object wraps the filtered list, so a later delete filters
                        // this one.
                        addressListResponse = AddressListResponse(list)

                        view?.dispalyAddressList(addressListResponse!!)
                    }
                })
    }
}
