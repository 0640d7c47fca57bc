/*
 * Collects an order's amount, remark and photo paths, and submits them through
 * MakerOrderPresenter. shotCardList is the shared state: it starts with four empty slots, the grid
 * adapter shows it, and each photo result writes into the slot named by takePhotoIndex. A photo
 * arrives either through onPhotoSelected or, after returning from the camera, through
 * ProWealthApplication.capturePath, which onResume reads. changeButtonState runs after each amount
 * edit and each photo, and enables commit only when the first four slots hold paths and the amount
 * is filled. Product detail, fetched once the view exists, supplies the amount hint and is sent
 * along with the order.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.view.View

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.pelnorex.wealth.prowealth.ProWealthApplication
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.MakeOrderCerAdapter
import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog
import com.pelnorex.wealth.prowealth.presenter.MakerOrderPresenter
import com.pelnorex.wealth.prowealth.presenter.ProductDetailPresenter
import com.pelnorex.wealth.prowealth.presenter.TakePhotoPresenter
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.view.IMakeOrderView
import com.pelnorex.wealth.prowealth.view.IProductDetailView
import com.pelnorex.wealth.prowealth.view.ITakePhotoView
import kotlinx.android.synthetic.main.fragment_make_order.*

class MakeOrderFragment : ProBaseFragment(), IMakeOrderView, IProductDetailView,
    ITakePhotoView {
    // Read from arguments in onCreate and left empty when the argument is absent; orderNo is also
    // passed on to the order details screen after success.
    private var productNo: String = ""
    private var orderNo: String = ""

    // Builds the array from the fields each time it is called, so every entry is null until
    // onCreate has assigned the presenters.
    override fun getPresenters() = arrayOf(
        makerOrderPresenter,
        productDetailPresenter,
        takePhotoPresenter
    )

    private var makerOrderPresenter: MakerOrderPresenter? = null
    private var productDetailPresenter: ProductDetailPresenter? = null
    private var takePhotoPresenter: TakePhotoPresenter? = null

    private var makeOrderCerAdapter: MakeOrderCerAdapter? = null
    // Slot that the next photo fills; captureShotCard sets it before the photo dialog opens, and
    // loadPhoto and onPhotoSelected read it when the result comes back.
    private var takePhotoIndex: Int = 0
    // Photo paths by slot, where an empty string marks a slot that has no photo yet.
    private var shotCardList: MutableList<String> = arrayListOf()
    private var productDetailResponse: ProductDetailResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productNo = arguments?.getString("productNo") ?: productNo
        orderNo = arguments?.getString("orderNo") ?: orderNo

        // The four empty entries are the four required slots that changeButtonState checks; any
        // extra photos are appended after them.
        shotCardList.clear()
        shotCardList.add("")
        shotCardList.add("")
        shotCardList.add("")
        shotCardList.add("")
        makeOrderCerAdapter = MakeOrderCerAdapter(context!!, shotCardList)
        makeOrderCerAdapter?.setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
            override fun onClickItem(view: View, position: Int) {
                captureShotCard(position)
            }
        })
        // Removing an entry shifts every later path down one slot, e.g. deleting position 1 of [a,
        // b, c, d] leaves [a, c, d].
        makeOrderCerAdapter?.setOnDeleteCerListener(object : MakeOrderCerAdapter.OnDeleteCerListener {
            override fun onDeleteCer(position: Int) {
                SimpleAlertDialog().setContent(R.string.tip_delete_cer)
                    .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                        override fun onConfirm() {
                            shotCardList.removeAt(position)
                            makeOrderCerAdapter?.notifyDataSetChanged()
                        }
                    })
                    .show(fragmentManager, null)
            }
        })

        makerOrderPresenter = MakerOrderPresenter()
        productDetailPresenter = ProductDetailPresenter()
        takePhotoPresenter = TakePhotoPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvAddMore.setOnClickListener(this)
        btnCommit.setOnClickListener(this)

        etAmount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeButtonState()
            }
        })

        // Two columns, so the four required slots show as a 2x2 grid.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = makeOrderCerAdapter

        // The response comes back through displayProductDetail.
        productDetailPresenter?.getDetail(productNo)
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        when (view) {
            tvAddMore -> {
                addMoreCer()
            }
            btnCommit -> {
                commit()
            }
        }
    }

    // Passing the current size as the slot makes the photo handlers append the new photo rather
    // than replace one.
    private fun addMoreCer() {
        captureShotCard(shotCardList.size)
    }

    private fun commit() {
        // The amount text is parsed as a Double, passed through FormatUtil.wan2Yuan and truncated
        // to a Long; the button is only enabled once this field is non-empty.
        val amount = FormatUtil.wan2Yuan(etAmount.text.toString().toDouble()).toLong()
        val remarks = etRemark.text.toString()
        makerOrderPresenter?.makeOrder(orderNo, amount, remarks, shotCardList, productDetailResponse)
    }

    private fun changeButtonState() {
        // Only indices 0 to 3 are checked, so photos added after the fourth slot are optional.
        val allCerUploaded = (0..3).all { shotCardList[it].isNotEmpty() }
        btnCommit.isEnabled = allCerUploaded && etAmount.text.isNotEmpty()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_make_order
    }

    private fun captureShotCard(position: Int) {
        takePhotoIndex = position
        takePhotoPresenter?.showTakePhotoDialog()
    }

    override fun onResume() {
        super.onResume()
        // capturePath is held at process level; clearing it after loading means one capture is
        // placed only once, even if the fragment resumes again.
        if (ProWealthApplication.capturePath != "") {
            loadPhoto()
            ProWealthApplication.capturePath = ""
        }
    }

    private fun loadPhoto() {
        // An index inside the list replaces that slot, and an index equal to the size appends. For
        // example, with size 4, index 1 replaces the second path, while index 4 from addMoreCer
        // makes the size 5.
        if (takePhotoIndex < shotCardList.size) {
            shotCardList.removeAt(takePhotoIndex)
        }
        shotCardList.add(
            takePhotoIndex,
            ProWealthApplication.capturePath
        )
        ProWealthApplication.capturePath = ""
        makeOrderCerAdapter?.notifyDataSetChanged()
        changeButtonState()
    }

    override fun onPhotoSelected(path: String) {
        if (takePhotoIndex < shotCardList.size) {
            shotCardList.removeAt(takePhotoIndex)
        }
        shotCardList.add(takePhotoIndex, path)
        makeOrderCerAdapter?.notifyDataSetChanged()
        changeButtonState()
    }

    // The presenter writes its state into outState before the superclass saves it.
    override fun onSaveInstanceState(outState: Bundle) {
        takePhotoPresenter?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission and activity results are forwarded so that the presenter can finish the photo
        // flow it started.
        takePhotoPresenter?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        takePhotoPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun displayProductDetail(response: ProductDetailResponse) {
        // Kept so that commit can hand it to makeOrder; it stays null until this response arrives.
        productDetailResponse = response
        // The threshold and increment go through FormatUtil.yuan2Wan and are truncated to Int for
        // the hint text.
        etAmount.hint = context?.getString(
            R.string.hint_amount_graded, FormatUtil.yuan2Wan(response.productInfo.investmentThreshold).toInt(),
            FormatUtil.yuan2Wan(response.productInfo.incrementMoney).toInt()
        )
    }

    override fun onMakeOrderSuccess() {
        // Opens the order details route for the same orderNo, then leaves this screen.
        Router.start().setContext(context).setRoute("CommonActivity", "OrderDetails")
            .putString("orderNo", orderNo)
            .navigation()

        onBackPressed(false)
    }
}
