/*
 * Shows a product's detail web page, whose url is built from productNo, with actions to share,
 * favourite, call a service line and book an appointment. Product fields are read from the
 * fragment arguments in onCreate, before the url is set. Once the view exists, the favourite state
 * is requested and later shown through displayFavoriteState. Sharing goes through
 * ProductDetailPresenter.getDetailForShare. Booking branches on the ifaInfo state of the cached
 * user info.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.utils.L
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.fragment.dialog.AlertDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ConfirmDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.presenter.FavoritePresenter
import com.pelnorex.wealth.prowealth.presenter.ProductDetailPresenter
import com.pelnorex.wealth.prowealth.presenter.ServerLinePresenter
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.view.IFavoriteView
import com.pelnorex.wealth.prowealth.view.IProductDetailView

class ProductDetailsFragment: WebFragment(), IFavoriteView, IProductDetailView {

    // The title bar text is set from the product name instead
    override fun setTitle(title: String?) {}

    /**
     * These are the defaults used when the fragment has no arguments.
     */
    private var productId: Int = 0
    private var productNo: String = ""
    private var productName: String = ""
    private var canMakeAppointment: Boolean = false

    private var favoritePresenter: FavoritePresenter? = null
    private var serverLinePresenter: ServerLinePresenter? = null
    private var productDetailPresenter: ProductDetailPresenter? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(favoritePresenter, serverLinePresenter, productDetailPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt and getBoolean return 0 or false for a missing key rather than null, so
        // the ?: fallbacks for productId and canMakeAppointment apply only when arguments itself
        // is null. The string fields also fall back on a missing key.
        productId = arguments?.getInt("productId")?: productId
        productNo = arguments?.getString("productNo")?: productNo
        productName = arguments?.getString("productName")?: productName
        setWebviewTitle(productName)
        canMakeAppointment = arguments?.getBoolean("canMakeAppointment")?: canMakeAppointment

        // The page url is derived from productNo and set before the view is created.
        url = ProUtil.getProductDetailsUrl(productNo)

        favoritePresenter = FavoritePresenter()
        serverLinePresenter = ServerLinePresenter()
        productDetailPresenter = ProductDetailPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.ivShare).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ivFavorite).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ivCallPhone).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvBookNow).setOnClickListener(this)

        view.findViewById<TextView>(R.id.tvTitle).text = productName
        // Booking stays disabled unless the arguments allowed it; makeBook checks the same flag
        // again.
        view.findViewById<TextView>(R.id.tvBookNow).isEnabled = canMakeAppointment

        // The favourite state is requested each time the view is created; the answer arrives in
        // displayFavoriteState.
        favoritePresenter?.let {
            it.isFavorite(productNo = productNo)
        }
    }

    /**
     * Logs every action that comes from the page, then returns whatever WebFragment replies.
     */
    override fun onReceiveH5Action(action: String?): String {
        L.o(this, "-------------------------- onReceiveH5Action $action")
        return super.onReceiveH5Action(action)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v){
            view!!.findViewById(R.id.ivShare) as ImageView -> {
                // fragmentManager, url and webviewTitle must all be non-null here. They are copied
                // into locals first so that the named arguments receive plain non-null values.
                val manager = fragmentManager!!
                val shareUrl = url!!
                val shareTitle = webviewTitle!!
                productDetailPresenter?.let {
                    it.getDetailForShare(
                        fragmentManager = manager,
                        productNo = productNo,
                        url = shareUrl,
                        title = shareTitle
                    )
                }

            }
            view!!.findViewById(R.id.ivFavorite) as ImageView -> {
                favoritePresenter?.let {
                    it.favorite(this.productNo)
                }
            }
            view!!.findViewById(R.id.ivCallPhone) as ImageView -> {
                serverLinePresenter?.let {
                    it.callServerLine()
                }
            }
            view!!.findViewById(R.id.tvBookNow) as TextView -> {
                makeBook()
            }
        }
    }

    /**
     * Does nothing when canMakeAppointment is false. Otherwise it needs Warehouse's user info to
     * be loaded, then branches on ifaInfo. Authenticated users go to MakeAppointment with
     * productNo and productName. Users whose authentication is in progress see a notice. Everyone
     * else gets a prompt whose confirm button starts PlannerVerify.
     */
    private fun makeBook() {
        if (canMakeAppointment) {
            if (Warehouse.getUserInfo()!!.ifaInfo.isAuthSuccess) {
                Router.add()
                    .setFragmentManager(fragmentManager)
                    .setRoute("MakeAppointment")
                    .setFragmentAnimations(animations)
                    .putString("productNo", productNo)
                    .putString("productName", productName)
                    .navigation()
            } else {
                if (Warehouse.getUserInfo()!!.ifaInfo.isAuthing) {
                    ConfirmDialog()
                        .setTitle(R.string.text_tip)
                        .setContent(R.string.tip_now_auth_ing)
                        .show(fragmentManager, null)
                } else {
                    AlertDialog()
                        .setTitle(R.string.text_tip)
                        .setContent(R.string.text_tips8)
                        .setConfirm(R.string.btn_go)
                        .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                            override fun onConfirm() {
                                // Unlike the appointment route, this one is started from the
                                // context with the CommonActivity and PlannerVerify route pair,
                                // rather than being added to fragmentManager.
                                Router.start()
                                    .setContext(context)
                                    .setRoute("CommonActivity", "PlannerVerify")
                                    .navigation()

                            }
                        })
                        .show(fragmentManager, null)
                }
            }
        }
    }

    override fun displayFavoriteState(response: Boolean) {
        // true shows the selected collect icon, and false shows the default one.
        view!!.findViewById<ImageView>(R.id.ivFavorite).setImageResource(if (response) R.drawable.pro_icon_collect_select else R.drawable.pro_icon_collect_default)
    }

    // The detail is fetched here only to share it (getDetailForShare).
    override fun displayProductDetail(response: ProductDetailResponse) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_details
    }
}
