/*
 * Shows a product list for the productType in its arguments inside a SimpleRefreshView that
 * supports pull-to-refresh and load-more. ProductListPresenter loads the data and calls back
 * displayProductList or onGetProductListFailure, and both callbacks end the refresh animation. The
 * presenter and the ProductAdapter outlive the view: only the first view creation reloads, while
 * later ones ask the presenter to restore the view. A receiver, registered while the view exists,
 * redraws the list when the action_refresh_login_state broadcast arrives.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.refresh.simple.SimpleRefreshView
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.ProductAdapter
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.presenter.ProductListPresenter
import com.pelnorex.wealth.prowealth.receiver.ProReceiver
import com.pelnorex.wealth.prowealth.view.IProductListView

class ProductItemFragment : ProBaseFragment(), IProductListView, OnSimpleRefreshListener {
    
    private var productListPresenter: ProductListPresenter? = null
    private var productAdapter: ProductAdapter? = null
    private var receiver: ProReceiver? = null
    override fun getLayoutId(): Int = R.layout.fragment_product_page_item

    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf(productListPresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to type 1 when there are no arguments or the key is missing.
        productListPresenter = ProductListPresenter(arguments?.getInt("productType",1)?:1)
        receiver = object : ProReceiver("action_refresh_login_state"){
            override fun onReceive(context: Context?, intent: Intent?) {
                productAdapter?.notifyDataSetChanged()
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is null only on this instance's first view creation. When the view is
        // recreated, the adapter and its rows already exist.
        val reload = if (productAdapter == null) {
            productAdapter = ProductAdapter(context ?: throw NullPointerException(), productListPresenter?.pageData?.rows)
            true
        } else {
            false
        }

        if (reload) {
            onReloading()
        }else
            productListPresenter?.restoreView()

        // Registering here and unregistering in onDestroyView keeps the receiver active only while
        // a view exists.
        context?.registerReceiver(receiver,receiver?.intentFilter)
    }

    override fun onDestroyView() {
        context?.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    override fun onReloading() {
        super.onReloading()
        productListPresenter?.refreshProductList(true)
    }

    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)
        // Wiring happens here, once the refresh view's target has been inflated, rather than in
        // onViewCreated.
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView).setOnSimpleRefreshListener(this)
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView).targetView.adapter = productAdapter
    }

    override fun onLoadMore() {
        productListPresenter?.loadMoreProductList()
    }

    override fun onRefresh() {
        productListPresenter?.refreshProductList()

    }

    override fun displayProductList(response: PageData<Product>) {
        productAdapter?.notifyDataSetChanged(response.rows)
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
        // Load-more stays enabled only while the response reports a further page.
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView).isLoadMoreEnabled = response.hasNext
    }

    override fun onGetProductListFailure() {
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView)?.refreshCompleted()
    }
}
