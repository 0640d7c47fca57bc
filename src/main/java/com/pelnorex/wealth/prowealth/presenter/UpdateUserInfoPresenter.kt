/*
 * Saves edits to the user's profile and opens the pickers that supply its location, work-year and
 * good-field values. updateUserInfo sends an UpdateUserInfoRequest and only tells the view that it
 * succeeded. Each picker reports its choice through its own view callback.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.view.View

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.UpdateUserInfoRequest
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.repository.UpdateUserInfoRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.PickerUtil
import com.pelnorex.wealth.prowealth.view.IUpdateUserInfoView

class UpdateUserInfoPresenter : ProBasePresenter<IUpdateUserInfoView>() {

    private val updateUserInfoRepository = UpdateUserInfoRepository()

    /**
     * Progress is shown before the call; on success only onUpdateUserInfoSuccess is called, and
     * the returned UserInfoResponse is not passed on.
     */
    fun updateUserInfo(request: UpdateUserInfoRequest) {
        view?.showProgress()
        updateUserInfoRepository.updateUserInfo(request).wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<UserInfoResponse>(view) {
            override fun onSuccess(response: UserInfoResponse) {
                view?.onUpdateUserInfoSuccess()
            }
        })
    }

    fun showLocationPicker() {
        // The province key comes from Warehouse.provinceList and the city key from the nested
        // Warehouse.cityList at the same province position, so both lists must be loaded and share
        // the same province order.
        PickerUtil.showLocationPicker(view.fragmentContext, object : OnOptionsSelectListener {
            // Only the first two levels are used: options1 selects the province, and options2 selects
            // a city within that province's list. options3 is ignored.
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // 返回的分别是三个级别的选中位置
                view?.onLocationSelected(Warehouse.provinceList?.get(options1)?.key!!, Warehouse.cityList?.get(options1)?.get(options2)?.key!!)
            }
        })
    }

    fun showWorkYearPicker() {
        val list = listOf("1年", "2年", "3年", "4年", "5年",
                "6年", "7年", "8年", "9年", "10年")
        // options1 is 0-based, so choosing "1年" passes 0 and "10年" passes 9.
        PickerUtil.showSimplePicker(view.fragmentContext, list, R.string.text_select_work_year, OnOptionsSelectListener { options1, options2, options3, v ->
            view?.onYearSelected(options1)
        })
    }

    fun showGoodFieldPicker() {
        // Unlike the work-year picker, this one passes the chosen label itself: picking the fifth
        // entry (options1 = 4) sends "证券", so the view gets text rather than a position.
        val goodFields = listOf("银行", "信托", "资管", "保险", "证券", "基金", "P2P", "三方", "其它")
        PickerUtil.showSimplePicker(view.fragmentContext, goodFields, R.string.text_select_good_field, OnOptionsSelectListener { options1, options2, options3, v ->
            view?.onGoodFieldSelected(goodFields[options1])
        })
    }
}
