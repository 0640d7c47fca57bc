/*
 * Collects a contact name, mobile number, street address, area and default flag, then either
 * creates a new delivery address or updates an existing one through AddressAddPresenter. In edit
 * mode, onCreate copies the prefilled values from the fragment arguments into fields, and
 * onViewCreated writes them into the views. The text watchers and the switch listener all call
 * changeButtonState, so the save button follows the current input. Tapping the area row asks the
 * presenter for the area list, and both success callbacks leave the page.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.text.Editable
import android.view.View

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.evdevik.android.utils.InputMethodHelper
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddResponse
import com.pelnorex.wealth.prowealth.presenter.AddressAddPresenter
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.IAddressAddView
import com.pelnorex.wealth.prowealth.widget.SwitchButton
import kotlinx.android.synthetic.main.fragment_add_address.*

/**
 * @description 添加收货地址页面
 */
class AddAddressFragment : ProBaseFragment(), IAddressAddView {
    private var addressAddPresenter: AddressAddPresenter? = null
    private var isEdit = false
    private var addressId = 0
    private var name: String = ""
    private var mobile: String = ""
    private var province: String = ""
    private var city: String = ""
    private var area: String = ""
    private var address: String = ""
    private var isDefault: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_address
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        // The array holds whatever addressAddPresenter is when this runs, so it is null until
        // onCreate has created the presenter.
        return arrayOf(addressAddPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis fallback only applies when arguments is null, because Bundle.getBoolean
        // already returns false for a missing key.
        isEdit = arguments?.getBoolean("isEdit") ?: isEdit
        if (isEdit) {
            // A missing int key yields 0 from getInt, while a missing string key yields null, so
            // those string fields keep their empty default.
            addressId = arguments?.getInt("addressId") ?: addressId
            name = arguments?.getString("name") ?: name
            mobile = arguments?.getString("mobile") ?: mobile
            province = arguments?.getString("locationProvince") ?: province
            city = arguments?.getString("locationCity") ?: city
            area = arguments?.getString("area") ?: area
            address = arguments?.getString("address") ?: address
            isDefault = arguments?.getInt("isDefault") ?: isDefault
        }
        addressAddPresenter = AddressAddPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutArea.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        if (isEdit) {
            tvTitle.setText(R.string.text_edit_contract_address)
            etName.setText(name)
            etMobile.setText(mobile)
            etAddress.setText(address)
            sbDefault.switchStatus(isDefault == 1, false)
            // Each of the three stored values goes through ProUtil.getAddressByCode, and the
            // results are joined with no separator.
            etArea.setText("""${ProUtil.getAddressByCode(province)}${ProUtil.getAddressByCode(city)}${ProUtil.getAddressByCode(area)}""")
            // This call is needed because the watchers are attached only below, so the setText
            // calls above do not re-check the button.
            changeButtonState()
        }
        sbDefault.setSwitchListener(object : SwitchButton.ISwitchListener{
            override fun onSwitch(button: SwitchButton?, isOpen: Boolean) {
                changeButtonState()
            }
        })
        val simpleTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeButtonState()
            }
        }
        etName.addTextChangedListener(simpleTextWatcher)
        etMobile.addTextChangedListener(simpleTextWatcher)
        etAddress.addTextChangedListener(simpleTextWatcher)
        // Postal code edits also trigger a re-check, although the enable rule never reads that
        // field.
        etPostalCode.addTextChangedListener(simpleTextWatcher)
    }

    /**
     * 设置按钮是否能点击
     */
    private fun changeButtonState() {
        // For example, a 10-character mobile such as "1380013800" keeps the button disabled.
        // etArea is not part of the check.
        btnSave.isEnabled =
            etName.text.isNotEmpty() && (etMobile.text.length == 11) && (etAddress.text.isNotEmpty())
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            layoutArea -> {
                // Hides the keyboard before the area list is shown.
                InputMethodHelper.hideInputMethod(context, etName)
                addressAddPresenter?.showAddressList()
            }
            btnSave -> {
                addAddress()
            }
        }
    }

    /**
     * 新增或更新收货地址
     */
    private fun addAddress() {
        // The button rule only counts characters, so this ProUtil check can still reject an
        // 11-character number, showing a toast and sending nothing.
        if (ProUtil.isIllegalMobile(etMobile.text.toString())) {
            ToastUtil.show(R.string.tip_illegal_mobile)
            return
        }
        if (isEdit) { // 编辑页
            // Updates send the province, city and area values taken from the arguments. The add
            // branch below sends no area values at all.
            addressAddPresenter?.updateAddress(addressId,
                etName.text.toString(),
                etMobile.text.toString(),
                etAddress.text.toString(),
                if (sbDefault.isOpen) 1 else 0,
                province, city, area)
        } else { // 新增页
            addressAddPresenter?.addAddress(etName.text.toString(),
                etMobile.text.toString(),
                etAddress.text.toString(),
                if (sbDefault.isOpen) 1 else 0)
        }
    }

    override fun displayAddressArea(area: String) {
        // Writes the given area text into etArea and re-runs the button check.
        etArea.text = area
        changeButtonState()
    }

    override fun onAddressAddSuccess(response: AddressAddResponse) {
        // Leaves the page after the address has been added.
        onBackPressed(false)
    }

    override fun onAddressUpdateSuccess() {
        onBackPressed(false)
    }
}
