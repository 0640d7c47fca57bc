/*
 * Shows one order's detail as two swipeable tabs, an order-status page and a profit page. The
 * order number and display values come from the fragment arguments in onCreate, and the detail
 * request is sent for that number in onViewCreated. When the response reaches displayOrderDetail,
 * the tab strip and the ViewPager are built and linked, and each page gets its data through
 * properties. Because displayOrderDetail reads the root view, it only works after the view exists.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.OrderDetailResponse
import com.pelnorex.wealth.prowealth.presenter.OrderDetailPresenter
import com.pelnorex.wealth.prowealth.view.IOrderDetailView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TradeOrderDetailFragment : ProBaseFragment(), IOrderDetailView {

    /**
     * Created in onCreate, so it is set before onViewCreated sends the request and before
     * getPresenters hands it to the base class.
     */
    private var orderDetailPresenter: OrderDetailPresenter? = null
    private var orderNo: String = ""
    private var displayInfo: String = ""
    private var distributeAmount: Double = 0.0
    private var expectedReturn: Double = 0.0
    private var alreadyPayRateCount: Int = 0

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(orderDetailPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, the elvis keeps the default, and getString also yields null
        // for a missing key. For the number keys below, Bundle returns 0.0 or 0 when a key is
        // missing, so their defaults only apply when arguments is null.
        orderNo = arguments?.getString("orderNo") ?:orderNo
        displayInfo = arguments?.getString("displayInfo") ?:displayInfo
        distributeAmount = arguments?.getDouble("distributeAmount") ?:distributeAmount
        expectedReturn = arguments?.getDouble("expectedReturn") ?:expectedReturn
        alreadyPayRateCount = arguments?.getInt("alreadyPayRateCount") ?:alreadyPayRateCount
        orderDetailPresenter = OrderDetailPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order number is the empty string when no "orderNo" argument was passed, and the
        // request is still sent.
        orderDetailPresenter?.getOrderDetail(orderNo)
    }

    override fun onCancelSuccess() {
        TODO("not implemented")
    }

    /**
     * Builds the tab titles in the same order the pager adapter maps positions, 0 for the order
     * page and 1 for the profit page.
     */
    override fun displayOrderDetail(response: OrderDetailResponse) {
        val tabTitles = arrayOf(getString(R.string.text_order_status),getString(R.string.text_profit_status))
        var commonNavigator = CommonNavigator(context)
        commonNavigator.setSkimOver(true)
        // Adjust mode spreads the two titles over the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context!!, R.color.text_main)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.app_them)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_title_size))

                // Tapping a title selects the matching page. The click runs later, so it needs the
                // root view to still exist.
                simplePagerTitleView.setOnClickListener {
                    view!!.findViewById<ViewPager>(R.id.viewPage).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than the whole
                // tab.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(ContextCompat.getColor(context!!, R.color.app_them))
                indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.size_2dp).toFloat()
                return indicator
            }
        })
        val pagerAdapter = object :FragmentPagerAdapter(childFragmentManager) {
            // FragmentPagerAdapter calls this only when childFragmentManager holds no page for the
            // position yet. Data is passed through properties, not arguments, so a page the system
            // recreates comes back without it.
            override fun getItem(index: Int): Fragment {
                // Any index other than 0 gets the profit page. With a count of two, that means
                // only index 1.
                return if (index==0) {
                    val fragment =TradeOrderDetailInfoFragment()
                    fragment.orderDetails = response.detail
                    fragment.displayInfo =displayInfo
                    fragment
                } else {
                    val fragment = TradeOrderDetailProfitFragment()
                    fragment.orderDetails = response.detail
                    fragment.distributeAmount = distributeAmount
                    fragment.alreadyPayRateCount =alreadyPayRateCount
                    fragment.expectedReturn = expectedReturn
                    fragment
                }
            }

            override fun getCount(): Int {
                return tabTitles.size
            }
        }
        // The pager gets its adapter first, and then ViewPagerHelper.bind makes the indicator
        // follow swipes. The title click listeners drive the opposite direction.
        view!!.findViewById<ViewPager>(R.id.viewPage).adapter = pagerAdapter
        view!!.findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator
        ViewPagerHelper.bind(view!!.findViewById<MagicIndicator>(R.id.indicator),view!!.findViewById<ViewPager>(R.id.viewPage))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_order_detail
    }
}
