/*
 * Loads region data through AddressPickerRepository and, once that succeeds, opens either a
 * three-level province/city/area picker or a two-level location picker. Picks are resolved against
 * the Warehouse lists and handed to the view through onAddressPick; the location picker passes
 * null for the area. Only the three-level picker stores its indices and items, and it feeds the
 * indices back as the next initial selection.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.view.View

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.AddressItem
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.AddressPickerRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.PickerUtil
import com.pelnorex.wealth.prowealth.view.IAddressPickerView

class AddressPickerPresenter : ProBasePresenter<IAddressPickerView>() {
    private var position1 = 0
    private var position2 = 0
    private var position3 = 0

    /**
     * Last items chosen in the three-level picker; null until a pick is made, and not touched by
     * the location picker.
     */
    var province: AddressItem? = null
    var city: AddressItem? = null
    var area: AddressItem? = null

    private val addressPickerRepository = AddressPickerRepository()

    fun showAddressPicker() {
        view?.showProgress()
        wrapFlowable(addressPickerRepository.getAddressList(view?.fragmentContext!!))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        realShowAddressPicker()
                    }
                })
    }

    private fun realShowAddressPicker() {
        PickerUtil.showAddressPicker(view?.fragmentContext!!, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {

                // City and area lists are indexed by their parent indices, so options1 selects the
                // province row and options2 the city within it.
                position1 = options1
                position2 = options2
                position3 = options3

                province = Warehouse.provinceList!![position1]
                city = Warehouse.cityList!![position1][position2]
                area = Warehouse.areaList!![position1][position2][position3]

                view?.onAddressPick(
                        province!!,
                        city!!,
                        area
                )

            }

        }, position1, position2, position3)
    }

    /**
     * Repeats the region load before each opening, just like showAddressPicker.
     */
    fun showLocationPicker() {
        view?.showProgress()
        wrapFlowable(addressPickerRepository.getAddressList(view?.fragmentContext!!))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        realShowLocationPicker()
                    }
                })
    }

    private fun realShowLocationPicker() {
        // No start indices are passed here, and the chosen indices are not kept.
        PickerUtil.showLocationPicker(view.fragmentContext, object : OnOptionsSelectListener {

            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                view?.onAddressPick(Warehouse.provinceList!![options1], Warehouse.cityList!![options1][options2], null)
            }
        })
    }
}
