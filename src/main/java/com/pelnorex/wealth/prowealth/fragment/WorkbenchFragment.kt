/*
 * Shows the workbench screen: a profile header, performance totals and shortcuts to order states
 * and other pages. The three presenters are created in onCreate and returned from getPresenters.
 * User info and performance are requested each time the fragment becomes visible, and the
 * presenters answer through displayUserInfo and displayPerformance, which fill the views or show
 * placeholders when given null. Every tap arrives in onClick, which either opens a routed page
 * behind a login check or opens the order list filtered by an OrderState.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.OrderState
import com.pelnorex.wealth.prowealth.domain.bean.PerformanceResponse
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.presenter.AvatarPresenter
import com.pelnorex.wealth.prowealth.presenter.ProBasePresenter
import com.pelnorex.wealth.prowealth.presenter.UserInfoPresenter
import com.pelnorex.wealth.prowealth.presenter.WorkbenchPresenter
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.view.IUserInfoView
import com.pelnorex.wealth.prowealth.view.IWorkbenchView
import com.pelnorex.wealth.prowealth.widget.CircleImageView

/**
 * 工作台
 */
class WorkbenchFragment : ProBaseFragment(), IWorkbenchView , IUserInfoView{

    override fun getLayoutId() = R.layout.fragment_workbench

    /** presenter */
    private var workbenchPresenter: WorkbenchPresenter? = null
    /** 用户信息 */
    private var userInfoPresenter: UserInfoPresenter?= null

    /**
     * Loads the header avatar once user info has arrived; see displayUserInfo.
     */
    private var avatarPresenter: AvatarPresenter? = null

    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        // The presenters are null until onCreate runs, so the array holds nulls if it is read
        // earlier; the cast to the element type the base class expects is unchecked.
        return arrayOf<ProBasePresenter<*>?>(workbenchPresenter,userInfoPresenter,avatarPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workbenchPresenter = WorkbenchPresenter()
        userInfoPresenter = UserInfoPresenter()
        avatarPresenter = AvatarPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every tappable item uses this fragment as its listener, so each id registered here needs
        // a matching branch in onClick, or a tap does nothing beyond super.onClick.
        requireView().findViewById<ConstraintLayout>(R.id.clTotalBrokerage).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clTotalTrade).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clMyClient).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvMyOrder).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvAllOrder).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvOrdering).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvStayOrder).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvChecking).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvBuyCompleted).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvStayBrokerage).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvBrokerageCompleted).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvOrderFailure).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvMyCompact).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvApplyCompact).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvCollectProduct).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // A fragment hidden through show/hide still receives onResume, so data is fetched here
        // only while it is visible; onHiddenChanged covers the case where it is shown again
        // without being resumed.
        if (!isHidden){
            userInfoPresenter?.getUserInfo()
            workbenchPresenter?.getPerformance()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Being shown again triggers the same two requests as onResume, so the figures refresh
        // every time the fragment reappears.
        if (!hidden){
            userInfoPresenter?.getUserInfo()
            workbenchPresenter?.getPerformance()
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Stays null for the page entries; only the order entries set it, and the navigation below
        // runs only in that case.
        var orderState : OrderState? = null
        // Each branch compares the tapped view with a fresh lookup of an id, and the first match
        // wins; tvMyOrder and tvAllOrder both lead to OrderState.ALL.
        when(view){
            requireView().findViewById<ConstraintLayout>(R.id.clUserInfo) ->openFragment("BaseInfo")  //基本资料
            requireView().findViewById<ConstraintLayout>(R.id.clTotalBrokerage) -> openFragment("TotalBrokerage")  //累计佣金
            requireView().findViewById<ConstraintLayout>(R.id.clTotalTrade) -> openFragment("TotalTrade")  //交易总额
            requireView().findViewById<ConstraintLayout>(R.id.clMyClient) -> openFragment("MyCustomer")  //我的客户
            requireView().findViewById<TextView>(R.id.tvMyOrder) -> orderState = OrderState.ALL//我的订单
            requireView().findViewById<TextView>(R.id.tvAllOrder) -> orderState = OrderState.ALL //查看全部
            requireView().findViewById<TextView>(R.id.tvOrdering) -> orderState = OrderState.YYZ// 预约中
            requireView().findViewById<TextView>(R.id.tvStayOrder) -> orderState = OrderState.DBD//待保单
            requireView().findViewById<TextView>(R.id.tvChecking) -> orderState = OrderState.BDZ//保单中
            requireView().findViewById<TextView>(R.id.tvBuyCompleted) -> orderState = OrderState.RGCG//认购成功
            requireView().findViewById<TextView>(R.id.tvStayBrokerage) -> orderState = OrderState.DJY//待结佣
            requireView().findViewById<TextView>(R.id.tvBrokerageCompleted) -> orderState = OrderState.YJY//已结佣
            requireView().findViewById<TextView>(R.id.tvOrderFailure) -> orderState = OrderState.FAIL//认购失败
            requireView().findViewById<TextView>(R.id.tvMyCompact) -> openFragment("CompactList")//我的合同
            requireView().findViewById<TextView>(R.id.tvApplyCompact) -> openFragment("CompactApplyList")//合约申请-草稿夹
            requireView().findViewById<TextView>(R.id.tvCollectProduct) -> openFragment("FavoriteList")//收藏产品
        }
        // The order list receives the state's key under orderState and, unlike openFragment, opens
        // without a login check.
        orderState?.let {
            Router.start().setContext(context).setRoute("CommonActivity","OrderList").putString("orderState",it.key).navigation()
        }
    }

    /** 打开页面 */
    private fun openFragment(router:String) {
        // When the user is logged out, UserMgt.openLogin is shown instead of the requested route;
        // context!! requires the fragment to be attached when the tap arrives.
        if (UserMgt.instance.isLogin()) {
            Router.start().setContext(context).setRoute("CommonActivity", router).navigation()
        }else{
            UserMgt.instance.openLogin(context!!)
        }
    }

    /** 显示订单展业数据 */
    override fun displayPerformance(response: PerformanceResponse?) {
        // A null response means there is no performance data: the three totals show the no-data
        // text, all three count badges are hidden and the method returns early.
        response ?: let {
            requireView().findViewById<TextView>(R.id.tvTotalBrokerageValue).setText(R.string.text_no_data)
            requireView().findViewById<TextView>(R.id.tvTotalTradeValue).setText(R.string.text_no_data)
            requireView().findViewById<TextView>(R.id.tvMyClientValue).setText(R.string.text_no_data)
            requireView().findViewById<TextView>(R.id.tvCountOrdering).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCountStayOrder).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCountChecking).visibility = View.GONE
            return
        }

        // Commission and trade totals go through FormatUtil.formatYuan2Wan, the trade total with
        // an extra argument of 0; the customer count is shown as a plain integer.
        requireView().findViewById<TextView>(R.id.tvTotalBrokerageValue).text = FormatUtil.formatYuan2Wan(response.ljyj)
        requireView().findViewById<TextView>(R.id.tvTotalTradeValue).text = FormatUtil.formatYuan2Wan(response.jyze,0)
        requireView().findViewById<TextView>(R.id.tvMyClientValue).text = response.myCustCount.toString()

        // Each badge appears only for a positive count, so a yuyue of 3 shows 3 on
        // tvCountOrdering, while 0 or below hides it; the same rule applies to dbaodan and shenhe.
        if (response.orderCount.yuyue > 0) {
            requireView().findViewById<TextView>(R.id.tvCountOrdering).visibility = android.view.View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCountOrdering).text = response.orderCount.yuyue.toString()
        } else {
            requireView().findViewById<TextView>(R.id.tvCountOrdering).visibility = View.GONE
        }
        if (response.orderCount.dbaodan > 0) {
            requireView().findViewById<TextView>(R.id.tvCountStayOrder).visibility = android.view.View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCountStayOrder).text = response.orderCount.dbaodan.toString()
        } else {
            requireView().findViewById<TextView>(R.id.tvCountStayOrder).visibility = View.GONE
        }

        if (response.orderCount.shenhe > 0) {
            requireView().findViewById<TextView>(R.id.tvCountChecking).visibility = android.view.View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCountChecking).text = response.orderCount.shenhe.toString()
        } else {
            requireView().findViewById<TextView>(R.id.tvCountChecking).visibility = View.GONE
        }
    }

    override fun displayUserInfo(response: UserInfoResponse?) {
        // Without user info, the header falls back to the default avatar, set as the view's
        // background, and an empty name.
        response?:let{
            requireView().findViewById<CircleImageView>(R.id.ivHeader).setBackgroundResource(ProUtil.getDefaultAvatar())
            requireView().findViewById<TextView>(R.id.tvName).text = ""
            return
        }
        // The avatar request starts with the header view before the text fields are filled;
        // AvatarPresenter handles its result.
        avatarPresenter?.getAvatar(requireView().findViewById<CircleImageView>(R.id.ivHeader));
        requireView().findViewById<TextView>(R.id.tvName).text = response?.ifaInfo?.name
        /** 认证状态 */
        if (response.ifaInfo.isAuthSuccess) {
            requireView().findViewById<TextView>(R.id.tvState).setText(R.string.text_yrz_management)
            requireView().findViewById<TextView>(R.id.tvState).setTextColor(ContextCompat.getColor(context!!, R.color.app_them))
            requireView().findViewById<TextView>(R.id.tvState).setBackgroundResource(R.drawable.tag_app_them_frame)
        } else {
            requireView().findViewById<TextView>(R.id.tvState).setText(R.string.text_wrz_management)
            requireView().findViewById<TextView>(R.id.tvState).setTextColor(ContextCompat.getColor(context!!, R.color.white))
            requireView().findViewById<TextView>(R.id.tvState).setBackgroundResource(R.drawable.tag_app_white_frame)
        }
        // The intro line shows cityAndWordYear as supplied, without any formatting.
        requireView().findViewById<TextView>(R.id.tvIntro).text = response.ifaInfo.cityAndWordYear
    }
}
