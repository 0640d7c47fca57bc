/*
 * Drives the add/edit shipping-address screen: it loads region data through the picker repository
 * and opens a three-level province/city/area picker once that load succeeds, remembering the
 * chosen indices. addAddress and updateAddress turn those indices into numeric region keys from
 * Warehouse and send them with the form fields through AddressAddRepository. On either success it
 * broadcasts action_refresh_address and then tells the view. The indices are state shared between
 * the picker callback and both submit methods, so a submit reads whatever was last picked.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent
import android.view.View

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddResponse
import com.pelnorex.wealth.prowealth.domain.bean.AddressUpdateRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.domain.repository.AddressAddRepository
import com.pelnorex.wealth.prowealth.domain.repository.AddressPickerRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.PickerUtil
import com.pelnorex.wealth.prowealth.view.IAddressAddView

class AddressAddPresenter : ProBasePresenter<IAddressAddView>() {

    /**
     * Set only in the picker callback; updateAddress uses it to choose picked keys over the
     * province, city and area strings it was given.
     */
    private var isSelectedAddress = false

    /**
     * Indices into Warehouse.provinceList, cityList[p1] and areaList[p1][p2]; they start at 0, so
     * addAddress without a pick sends the first entry of each level, and they are passed back to
     * the picker as its initial selection.
     */
    private var position1 = 0
    private var position2 = 0
    private var position3 = 0

    private val addressAddRepository = AddressAddRepository()

    private val addressPickerRepository = AddressPickerRepository()

    /**
     * The picker is opened only from the success callback, after the repository request completes.
     */
    fun showAddressList() {
        view?.showProgress()
        wrapFlowable(addressPickerRepository.getAddressList(view?.fragmentContext!!))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        showAddressPicker()
                    }
                })
    }

    private fun showAddressPicker() {
        PickerUtil.showAddressPicker(view?.fragmentContext!!, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {

                isSelectedAddress = true

                position1 = options1
                position2 = options2
                position3 = options3

                // Joins the three display values with no separator, so values A, B and C show as
                // ABC.
                view?.displayAddressArea("""${Warehouse.provinceList!![position1].value}${Warehouse.cityList!![position1][position2].value}${Warehouse.areaList!![position1][position2][position3].value}""")

            }

        }, position1, position2, position3)
    }

    /**
     * 新增收货地址
     * @param addresseeName 收货人姓名
     * @param addresseeMobile 收货人手机号
     * @param detailedAddress 详细地址
     * @param defaultAddress 是否默认地址
     */
    fun addAddress(addresseeName: String, addresseeMobile: String,
                   detailedAddress: String,
                   defaultAddress: Int) {
        view?.showProgress()
        // Region keys are held as strings and parsed with toInt, which throws
        // NumberFormatException if a key is not an integer.
        wrapFlowable(addressAddRepository.addAddress(AddressAddRequest(UserMgt.getInstance().userId, addresseeName, addresseeMobile, Warehouse.provinceList!![position1].key.toInt(), Warehouse.cityList!![position1][position2].key.toInt(), Warehouse.areaList!![position1][position2][position3].key.toInt(), detailedAddress, defaultAddress)))
                .subscribeWith(object : HttpDisposableSubscriber<AddressAddResponse>(view) {
                    override fun onSuccess(response: AddressAddResponse) {
                        view?.fragmentContext?.sendBroadcast(
                                Intent("action_refresh_address")
                        )
                        view?.onAddressAddSuccess(response)
                    }
                })
    }

    /**
     * @param id 地址ID
     * @param addresseeName 收货人姓名
     * @param addresseeMobile 收货人电话
     * @param detailedAddress 详细地址
     * @param defaultAddress 是否默认地址
     * @param province 省
     * @param city 市
     * @param area 区
     */
    fun updateAddress(id: Int, addresseeName: String, addresseeMobile: String,
                      detailedAddress: String,
                      defaultAddress: Int, province: String, city: String, area: String) {
        view?.showProgress()
        // For each of the three region fields, picked Warehouse keys win once any pick was made;
        // otherwise the passed strings are parsed, so province "11" becomes 11, and a non-numeric
        // string makes toInt throw.
        wrapFlowable(addressAddRepository.updateAddress(AddressUpdateRequest(id, UserMgt.getInstance().userId, addresseeName, addresseeMobile, if (isSelectedAddress) Warehouse.provinceList!![position1].key.toInt() else province.toInt(), if (isSelectedAddress) Warehouse.cityList!![position1][position2].key.toInt() else city.toInt(), if (isSelectedAddress) Warehouse.areaList!![position1][position2][position3].key.toInt() else area.toInt(), detailedAddress, defaultAddress)))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        view?.fragmentContext?.sendBroadcast(
                                Intent("action_refresh_address")
                        )
                        view?.onAddressUpdateSuccess()
                    }
                })
    }
}
