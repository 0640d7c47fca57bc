/*
 * Lets the user enter a bank card to add as a brokerage account. The card number is typed or
 * scanned by OCR, then authenticated through BrokerageAccountPresenter, and the result fills in
 * the bank name and the opening location. Authentication runs when the number field loses focus,
 * and again on resume if the field holds text. Each of these triggers also re-checks whether Save
 * may be enabled. OcrPresenter receives activity results and reports back through onScanSuccess or
 * onScanFailure. AddressPickerPresenter lets the user pick the location by hand. Save sends the
 * default-switch state and the branch name, and success closes the screen.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.evdevik.android.utils.InputMethodHelper
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.AddressItem
import com.pelnorex.wealth.prowealth.domain.bean.BankcardAuthResponse
import com.pelnorex.wealth.prowealth.presenter.AddressPickerPresenter
import com.pelnorex.wealth.prowealth.presenter.BrokerageAccountPresenter
import com.pelnorex.wealth.prowealth.presenter.OcrPresenter
import com.pelnorex.wealth.prowealth.view.IAddressPickerView
import com.pelnorex.wealth.prowealth.view.IBrokerageAccountView
import com.pelnorex.wealth.prowealth.view.IOcrView
import kotlinx.android.synthetic.main.fragment_add_brokerage_account.*

class AddBrokerageAccountFragment : ProBaseFragment(), IBrokerageAccountView, IOcrView, IAddressPickerView, View.OnFocusChangeListener {
    private var brokerageAccountPresenter: BrokerageAccountPresenter? = null
    private var ocrPresenter: OcrPresenter? = null
    private var addressPickerPresenter: AddressPickerPresenter? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(brokerageAccountPresenter, ocrPresenter, addressPickerPresenter) as Array<BasePresenter<IBaseView>>
    }

    // The presenters are created in onCreate rather than onViewCreated, so one set lives for the
    // whole fragment instance and survives view recreation.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        brokerageAccountPresenter = BrokerageAccountPresenter()
        ocrPresenter = OcrPresenter()
        addressPickerPresenter = AddressPickerPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If either userInfo or ifaInfo is null, the safe-call chain yields null and the name
        // field shows nothing.
        tvName.text = Warehouse.userInfo?.ifaInfo?.name

        // Created but not registered on any view; the card number is authenticated on focus loss.
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                if (etBankcardNo.text.length == context!!.resources.getInteger(R.integer.min_bankcard_number_length)
                        || etBankcardNo.text.length == context!!.resources.getInteger(R.integer.max_bankcard_number_length)) {
                    brokerageAccountPresenter?.authBankcard(etBankcardNo.text.toString())
                }
                changeButtonState()
            }
        }

        etBankcardBranch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                changeButtonState()
            }
        })

        // The fragment itself is the focus listener, so leaving the number field triggers
        // authentication in onFocusChange.
        etBankcardNo.onFocusChangeListener = this

        ivScan.setOnClickListener(this)
        tvBankcardLocation.setOnClickListener(this)
        btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v === ivScan) {
            ocrPresenter?.startScanBankCard(this@AddBrokerageAccountFragment)
        } else if (v === tvBankcardLocation) {
            // Hides the soft keyboard opened for the branch field before the location picker
            // appears.
            InputMethodHelper.hideInputMethod(context, etBankcardBranch)
            addressPickerPresenter?.showLocationPicker()
        } else if (v === btnSave) {
            addBankcard()
        }
    }

    // Save is enabled only when the card number length exactly equals the min or max length
    // resource and both branch and location are non-empty. A length strictly between the two
    // limits, for example one more than the minimum when the limits differ, keeps Save disabled.
    private fun changeButtonState() {
        if (etBankcardNo.text.length != context!!.resources.getInteger(R.integer.min_bankcard_number_length)
                && etBankcardNo.text.length != context!!.resources.getInteger(R.integer.max_bankcard_number_length)) {
            btnSave.isEnabled = false
            return
        }

        if (etBankcardBranch.text.isNotEmpty() && tvBankcardLocation.text.isNotEmpty()) {
            btnSave.isEnabled = true
        } else {
            btnSave.isEnabled = false
        }
    }

    // Passes only the default-switch state and the branch text; the card number itself is not an
    // argument here.
    private fun addBankcard() {
        brokerageAccountPresenter?.addBankcard(sbDefault.isOpen, etBankcardBranch.text.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_brokerage_account
    }

    override fun onScanSuccess(no: String) {
        etBankcardNo.setText(no)
    }

    // A failed scan unlocks the number, bank name and location fields and clears them, so
    // everything must be entered by hand.
    override fun onScanFailure(message: String?) {
        etBankcardNo.isEnabled = true
        etBankcardName.isEnabled = true
        tvBankcardLocation.isEnabled = true
        etBankcardNo.setText("")
        etBankcardName.setText("")
        tvBankcardLocation.text = ""
    }

    override fun onAddressPick(province: AddressItem, city: AddressItem, area: AddressItem?) {
        // The area is ignored and province and city are joined with no separator, so province "A"
        // and city "B" display as "AB".
        tvBankcardLocation.text = "${province.value}${city.value}"
    }

    override fun onAuthBankcardSuccess(response: BankcardAuthResponse) {
        etBankcardName.setText(response.authBankCard.bankname)

        // The location is filled only when both province and city come back non-empty. Otherwise
        // the location view is enabled so the picker can supply it.
        if (response.authBankCard.openProvince.isNullOrEmpty().not()
                && response.authBankCard.openCity.isNullOrEmpty().not()) {
            tvBankcardLocation.text = "${response.authBankCard.openProvince}${response.authBankCard.openCity}"
        } else {
            tvBankcardLocation.isEnabled = true
        }
    }

    // A failed authentication unlocks and clears the bank name and location, leaving the card
    // number as typed.
    override fun onAuthBankcardFailure() {
        etBankcardName.isEnabled = true
        tvBankcardLocation.isEnabled = true
        etBankcardName.setText("")
        tvBankcardLocation.text = ""
    }

    override fun onAddBankcardSuccess() {
        // Closes the screen once the card has been added.
        onBackPressed(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards every result to the OCR presenter without checking requestCode here.
        ocrPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Runs only on focus loss, and it authenticates whatever text is present, even if it is
        // empty or of a length Save would reject.
        if (!hasFocus) {
            brokerageAccountPresenter?.authBankcard(etBankcardNo.text.toString())
            changeButtonState()
        }
    }

    override fun onResume() {
        super.onResume()

        // Returning to the screen re-authenticates a number that is already present, refreshing
        // the bank name, location and Save state. An empty field skips this.
        if (etBankcardNo.text.toString().isNotEmpty()) {
            brokerageAccountPresenter?.authBankcard(etBankcardNo.text.toString())
            changeButtonState()
        }
    }
}
