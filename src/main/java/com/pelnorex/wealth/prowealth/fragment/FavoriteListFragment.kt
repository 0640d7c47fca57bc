/*
 * Shows the user's favorite products in a pull-to-refresh list driven by FavoriteListPresenter,
 * which reports back through displayFavoriteList or onGetFavoriteListFailure. The presenter and
 * adapter are built in onCreate. Views are wired as the layout and its target and empty views are
 * inflated, and the first load starts from onViewCreated. A long press asks for confirmation
 * before cancelling a favorite. A broadcast receiver records products unfavorited elsewhere, so
 * they can be dropped from the list once the fragment is resumed. The search icon opens the
 * product search route.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.FavoriteListAdapter
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog
import com.pelnorex.wealth.prowealth.presenter.FavoriteListPresenter
import com.pelnorex.wealth.prowealth.receiver.ProReceiver
import com.pelnorex.wealth.prowealth.view.IFavoriteListView

import kotlinx.android.synthetic.main.fragment_favorites.*

class FavoriteListFragment : ProBaseFragment(), IFavoriteListView, OnSimpleRefreshListener {

    // Gives the base class the single presenter; the unchecked cast is needed because arrayOf
    // infers Array<FavoriteListPresenter?>.
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(favoriteListPresenter) as Array<BasePresenter<IBaseView>>
    }

    private var favoriteListPresenter: FavoriteListPresenter? = null

    private var productAdapter: FavoriteListAdapter? = null

    private var receiver: ProReceiver? = null
    // Pending change from the last broadcast; an empty productNo means nothing is waiting to be
    // applied.
    private var productNo: String = ""
    private var isFavorite: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        favoriteListPresenter = FavoriteListPresenter()

        productAdapter = FavoriteListAdapter(context!!, null)
        productAdapter?.setOnLongClickListener(object : BaseRecyclerViewAdapter.OnLongClickListener {

                    override fun onLongClickItem(view: View, position: Int) {
                        SimpleAlertDialog()
                                .setContent(R.string.text_tips_delete_favorite)
                                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                                    public override fun onConfirm() {
                                        favoriteListPresenter?.cancelFavorite(
                                                productAdapter!!.dataList[position - 1]
                                                        .productNo)
                                    }
                                })
                                .show(fragmentManager, null)
                    }
                })

        receiver = object : ProReceiver("action_refresh_favorite") {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Missing extras keep the previous values, so a broadcast without productNo leaves
                // any pending change as it was.
                productNo = intent?.getStringExtra("productNo") ?: productNo
                isFavorite = intent?.getBooleanExtra("isFavorite", isFavorite) ?: isFavorite

                // While the fragment is not resumed, the change is only stored; onResume applies
                // it later.
                if (isResumed) {
                    checkFavoriteChanged()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        checkFavoriteChanged()
    }

    // Removes a product that was unfavorited elsewhere, as reported by the broadcast
    private fun checkFavoriteChanged() {
        // Only an unfavorite acts: productNo "P1" with isFavorite false removes P1 and clears the
        // pending state, while isFavorite true leaves both fields untouched.
        if (productNo.isNotEmpty() && !isFavorite) {
            favoriteListPresenter?.removeFavorite(productNo)

            productNo = ""
            isFavorite = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivSearch.setOnClickListener(this)

        // Registered here and unregistered in onDestroyView, so the receiver is active only while
        // the view exists; the receiver itself was created earlier in onCreate.
        context?.registerReceiver(receiver, receiver?.intentFilter)

        onReloading()
    }

    override fun onDestroyView() {
        context?.unregisterReceiver(receiver)

        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        if (view === ivSearch) {
            Router.start()
                    .setContext(context)
                    .setRoute("CommonActivity", "SearchProduct")
                    .navigation()
        }
    }

    override fun onReloading() {
        super.onReloading()

        // A reload passes true to refreshFavoriteList, unlike the pull-to-refresh path in
        // onRefresh, which passes no argument.
        favoriteListPresenter?.refreshFavoriteList(true)
    }

    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)

        refreshView.setOnSimpleRefreshListener(this)
        // The adapter is attached only once the refresh view's target list has been inflated.
        refreshView.targetView.adapter = productAdapter
    }

    override fun onTempViewInflated(tempView: View) {
        super.onTempViewInflated(tempView)

        // Stops any running refresh animation when the empty-list view is shown instead of the
        // list.
        refreshView?.refreshCompleted()

        tempView.findViewById<TextView>(R.id.tvMessage).setText(R.string.text_no_favorites)
        tempView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.graph_no_collect_2xxhdpi)
    }

    override fun onLoadMore() {
        favoriteListPresenter?.loadMoreFavoriteList()
    }

    override fun onRefresh() {
        favoriteListPresenter?.refreshFavoriteList()
    }

    override fun displayFavoriteList(response: PageData<Product>) {
        productAdapter?.notifyDataSetChanged(response.rows)

        refreshView.refreshCompleted()
        // Load-more stays enabled only while the returned page says more rows follow.
        refreshView.setLoadMoreEnabled(response.hasNext)
    }

    override fun onGetFavoriteListFailure() {
        refreshView.refreshCompleted()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_favorites
    }
}
