/*
 * Collects a recipient name, mobile number, area and detailed address for one order, then saves
 * the address and uses the returned address id to request a contract for that order. The order
 * number and product name come from the arguments read in onCreate. The commit button is enabled
 * only while all four inputs pass changeButtonState. The area is chosen through
 * addressAddPresenter.showAddressList and comes back in displayAddressArea. A commit runs
 * addAddress, then onAddressAddSuccess calls makeCompact, then onMakeCompactSuccess opens the
 * order details for the same order number and closes this page.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.evdevik.android.utils.InputMethodHelper
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddResponse
import com.pelnorex.wealth.prowealth.domain.bean.MakeCompactRequest
import com.pelnorex.wealth.prowealth.presenter.AddressAddPresenter
import com.pelnorex.wealth.prowealth.presenter.MakeCompactPresenter
import com.pelnorex.wealth.prowealth.view.IAddressAddView
import com.pelnorex.wealth.prowealth.view.IMakeCompactView
import com.pelnorex.wealth.prowealth.widget.ProEditContainerLayout

// 完善地址页面
class CompactApplyEditFragment:ProBaseFragment(),IAddressAddView,IMakeCompactView{

    private var addressAddPresenter:AddressAddPresenter? = null
    private var makeCompactPresenter:MakeCompactPresenter? = null
    /**
     * Both values keep their empty defaults unless the arguments carry them; orderNo is later sent
     * with the contract request and passed on to the order details route.
     */
    private var orderNo:String = ""
    private var productName:String = ""

    /**
     * Both presenters go out in one array through an unchecked cast to the base view type; the
     * entries are null until onCreate assigns them.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf<BasePresenter<*>?>(addressAddPresenter,makeCompactPresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Elvis fallback keeps the current value when there are no arguments or the key is
        // missing.
        orderNo = getArguments()?.getString("orderNo") ?: orderNo
        productName = getArguments()?.getString("productName") ?: productName
        addressAddPresenter = AddressAddPresenter()
        makeCompactPresenter = MakeCompactPresenter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_compact_apply_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvName).setText(context?.getString(R.string.text_product_name_with_label,productName))
        requireView().findViewById<ProEditContainerLayout>(R.id.layoutArea).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnCommit).setOnClickListener(this)
        // One watcher is shared by the three edit fields, so an edit in any of them rechecks the
        // button; tvArea has no watcher, so displayAddressArea calls the check itself.
        val watcher = object:SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeButtonState()
            }
        }
        requireView().findViewById<EditText>(R.id.etName).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.etMobile).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.etAddress).addTextChangedListener(watcher)
    }

    /**
     * The button is enabled only when the name is non-empty, the mobile text is exactly 11
     * characters, and the area and address are non-empty; for example a 10-character mobile keeps
     * it disabled even with everything else filled.
     */
    private fun changeButtonState(){
        requireView().findViewById<TextView>(R.id.btnCommit).setEnabled(requireView().findViewById<EditText>(R.id.etName).getText().length>0
                && requireView().findViewById<EditText>(R.id.etMobile).getText().length==11
                && requireView().findViewById<TextView>(R.id.tvArea).getText().length>0
                && requireView().findViewById<EditText>(R.id.etAddress).getText().length>0)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The clicked view is matched by reference against a fresh lookup of each view.
        if(v == requireView().findViewById<ProEditContainerLayout>(R.id.layoutArea)){
            // The soft keyboard is hidden, using the name field's window, before the presenter
            // shows the area list.
            InputMethodHelper.hideInputMethod(context,requireView().findViewById<EditText>(R.id.etName))
            addressAddPresenter?.showAddressList()
        }else if(v == requireView().findViewById<TextView>(R.id.btnCommit)){
            commit()
        }
    }

    private fun commit(){
        // Nothing is sent if the presenter has not been created; the area text is not read here,
        // and the presenter gets only name, mobile, detail and the constant 1.
        addressAddPresenter?.let {
            val name = requireView().findViewById<EditText>(R.id.etName).getText().toString()
            val mobile = requireView().findViewById<EditText>(R.id.etMobile).getText().toString()
            val detail = requireView().findViewById<EditText>(R.id.etAddress).getText().toString()
            it.addAddress(name,mobile,detail,1)
        }
    }

    override fun displayAddressArea(area: String) {
        requireView().findViewById<TextView>(R.id.tvArea).setText(area)
        changeButtonState()
    }

    override fun onAddressAddSuccess(response: AddressAddResponse) {
        // Second step of a commit: the id of the newly saved address is paired with this page's
        // orderNo.
        makeCompactPresenter?.makeCompact(MakeCompactRequest(orderNo,response.result.id))
    }

    override fun onMakeCompactSuccess() {
        // The details route gets the same orderNo; onBackPressed(false) then removes this page.
        Router.start().setContext(context).setRoute("CommonActivity","OrderDetails").putString("orderNo",orderNo).navigation()
        onBackPressed(false)
    }

    // from IAddressAddView
    override fun onAddressUpdateSuccess() {
        TODO("not implemented")
    }
}
