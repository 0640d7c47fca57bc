/*
 * Builds the profile tab: a header with the user's avatar, name, mobile, invite code and
 * verification state, plus a menu of entries that open other screens. Four presenters supply user
 * info, the avatar, service-line calls and the unread-message count. The count can also arrive by
 * a broadcast that is registered only while the view exists. User info is requested again whenever
 * the fragment becomes visible, through onResume or onHiddenChanged. The last response is kept so
 * the verification entry can decide what a tap does. Most entries check the login state first and
 * open the login screen for a guest.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.fragment.dialog.ShareDialog
import com.pelnorex.wealth.prowealth.presenter.AvatarPresenter
import com.pelnorex.wealth.prowealth.presenter.MessageUnreadCountPresenter
import com.pelnorex.wealth.prowealth.presenter.ServerLinePresenter
import com.pelnorex.wealth.prowealth.presenter.UserInfoPresenter
import com.pelnorex.wealth.prowealth.receiver.ProReceiver
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.IMessageUnreadCountView
import com.pelnorex.wealth.prowealth.view.IUserInfoView
import com.pelnorex.wealth.prowealth.widget.CircleImageView
import com.pelnorex.wealth.prowealth.widget.ItemLayout

class MineFragment : ProBaseFragment(), IUserInfoView, IMessageUnreadCountView {
    /**
     * Created in onCreate together with the other presenters; getPresenters returns all four.
     */
    private var messageUnreadCountPresenter: MessageUnreadCountPresenter? = null

    /**
     * Last user info passed to displayUserInfo, null until a response arrives or when none is
     * available; read by showPlannerVerify.
     */
    private var userInfoResponse: UserInfoResponse? = null

    //用户信息
    private var userInfoPresenter: UserInfoPresenter? = null

    /**
     * Listens for the "action_refresh_message_count" action; it is registered in onViewCreated and
     * unregistered in onDestroyView, so it is active only while the view exists.
     */
    private var receiver: ProReceiver? = null

    private var serverLinePresenter: ServerLinePresenter? = null

    private var avatarPresenter: AvatarPresenter? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        // Entries are null until onCreate runs.
        return arrayOf(userInfoPresenter, serverLinePresenter, messageUnreadCountPresenter, avatarPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        messageUnreadCountPresenter = MessageUnreadCountPresenter()
        userInfoPresenter = UserInfoPresenter()
        serverLinePresenter = ServerLinePresenter()
        avatarPresenter = AvatarPresenter()

        receiver = object : ProReceiver("action_refresh_message_count") {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or extra counts as zero, which hides the badge.
                val count = intent?.getIntExtra("messageCount", 0) ?: 0
                displayMessageUnreadCount(count)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.tvSetting).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ivMessage).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener(this)
        view.findViewById<ItemLayout>(R.id.itemPlannerVerify).setOnClickListener(this)
        view.findViewById<ItemLayout>(R.id.itemTradeManage).setOnClickListener(this)
        view.findViewById<ItemLayout>(R.id.itemPushFriends).setOnClickListener(this)
        view.findViewById<ItemLayout>(R.id.itemServerLine).setOnClickListener(this)
        view.findViewById<ItemLayout>(R.id.itemHelpCenter).setOnClickListener(this)
        view.findViewById<ItemLayout>(R.id.itemUserFeedback).setOnClickListener(this)
        view.findViewById<ItemLayout>(R.id.itemUserProtocol).setOnClickListener(this)
        // The receiver supplies its own filter. After registering, the current count is requested
        // so the badge is correct before any broadcast arrives.
        context?.registerReceiver(receiver, receiver?.intentFilter)
        messageUnreadCountPresenter?.getUnreadCount()
    }


    override fun onDestroyView() {
        // Must pair with the registration in onViewCreated; Android throws if a receiver that is
        // not registered is unregistered.
        context?.unregisterReceiver(receiver)

        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()

        // A hidden fragment still gets onResume when its host resumes; this check skips the fetch
        // then, and onHiddenChanged fetches once the fragment is shown.
        if (!isHidden) {
            getUserInfo()
        }

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            getUserInfo()
        }
    }

    private fun getUserInfo() {
        // Both visibility paths end here, so every time the tab is shown it asks for user info
        // again.
        userInfoPresenter?.getUserInfo(true)
    }


    override fun getLayoutId(): Int {

        return R.layout.fragment_mine
    }

    /**
     * 消息提醒
     */
    override fun displayMessageUnreadCount(count: Int) {
        // The badge shows only for a positive count; zero or a negative value hides it.
        view?.findViewById<ImageView>(R.id.ivNotice)?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun displayUserInfo(response: UserInfoResponse?) {
        userInfoResponse = response
        // With no user info the header is reset: the default avatar is set as the background, and
        // the name, mobile and invite code are emptied.
        if (response == null) {
            view!!.findViewById<CircleImageView>(R.id.ivHeader).setBackgroundResource(ProUtil.getDefaultAvatar())
            view!!.findViewById<TextView>(R.id.tvName).text = ""
            view!!.findViewById<TextView>(R.id.tvMobile).text = ""
            view!!.findViewById<TextView>(R.id.tvInviteCode).text = ""
        } else {
            // The avatar is loaded by its presenter straight into the header image rather than
            // taken from this response.
            avatarPresenter?.getAvatar(view!!.findViewById<CircleImageView>(R.id.ivHeader))
            view!!.findViewById<TextView>(R.id.tvName).text = response.ifaInfo.name
            view!!.findViewById<TextView>(R.id.tvMobile).text = response.ifaInfo.displayMobile
            // The invite code is inserted into a formatted string resource.
            view!!.findViewById<TextView>(R.id.tvInviteCode).text = getString(R.string.text_invite_code, response.ifaInfo.invitationCode)
            // There are three verification states. Verified uses the theme color for both labels
            // and the menu entry. Otherwise the header shows unverified, and the menu entry says
            // checking while a review is pending, or offers to go verify.
            if (response.ifaInfo.isAuthSuccess) {
                view!!.findViewById<TextView>(R.id.tvUnVerify).text = getString(R.string.text_verified)
                view!!.findViewById<TextView>(R.id.tvUnVerify).setTextColor(ContextCompat.getColor(context!!, R.color.app_them))

                view!!.findViewById<TextView>(R.id.tvPlanner).setTextColor(ContextCompat.getColor(context!!, R.color.app_them))
                view!!.findViewById<ItemLayout>(R.id.itemPlannerVerify).setRightText(R.string.text_verified)
                view!!.findViewById<ItemLayout>(R.id.itemPlannerVerify).setRightTextColor(R.color.app_them)
            } else {
                view!!.findViewById<TextView>(R.id.tvUnVerify).text = getString(R.string.text_un_verify)
                view!!.findViewById<TextView>(R.id.tvUnVerify).setTextColor(ContextCompat.getColor(context!!, R.color.text_description_30))

                view!!.findViewById<TextView>(R.id.tvPlanner).setTextColor(ContextCompat.getColor(context!!, R.color.text_main))
                if ((response.ifaInfo.isAuthing)) {
                    view!!.findViewById<ItemLayout>(R.id.itemPlannerVerify).setRightText(R.string.text_check_ing)
                    view!!.findViewById<ItemLayout>(R.id.itemPlannerVerify).setRightTextColor(R.color.text_description)
                } else {
                    view!!.findViewById<ItemLayout>(R.id.itemPlannerVerify).setRightText(R.string.text_go_verify)
                    view!!.findViewById<ItemLayout>(R.id.itemPlannerVerify).setRightTextColor(R.color.app_them)
                }
            }
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)

        // Each branch compares the clicked view by identity with one found in the current layout;
        // tvSetting is looked up as an ImageView.
        when (v) {
            view?.findViewById<ImageView>(R.id.tvSetting) -> {
                showSettings()
            }
            view?.findViewById<ImageView>(R.id.ivMessage) -> {
                showMessageCenter()
            }
            view?.findViewById<ConstraintLayout>(R.id.clUserInfo) -> {
                showUserInfo()
            }
            view?.findViewById<ItemLayout>(R.id.itemPlannerVerify) -> {
                showPlannerVerify()
            }
            view?.findViewById<ItemLayout>(R.id.itemTradeManage) -> {
                showTradeManager()
            }
            view?.findViewById<ItemLayout>(R.id.itemPushFriends) -> {
                showPushFriends()
            }
            view?.findViewById<ItemLayout>(R.id.itemServerLine) -> {
                callServerLine()
            }
            view?.findViewById<ItemLayout>(R.id.itemHelpCenter) -> {
                openHelpCenter()
            }
            view?.findViewById<ItemLayout>(R.id.itemUserFeedback) -> {
                showFeedback()
            }
            view?.findViewById<ItemLayout>(R.id.itemUserProtocol) -> {
                openUserProtocol()
            }
        }
    }

    /**
     * 帮助中心
     */
    private fun openHelpCenter() {
        // Help center, feedback and the user agreement open without a login check, unlike most
        // other entries.
        Router.start().setContext(context)
                .setRoute("CommonActivity", "HelperCenter")
                .navigation()
    }

    /**
     * 用户反馈
     */
    private fun showFeedback() {
        Router.start().setContext(context)
                .setRoute("CommonActivity", "Feedback")
                .navigation()
    }

    /**
     * 平台推广
     */
    private fun showPushFriends() {
        if (UserMgt.instance.isLogin) {
            // The share dialog has a fixed link, title and description, and is shown only to
            // logged-in users.
            ShareDialog()
                    .setLinkUrl("https://h5.wealth.example//app-share")
                    .setTitle("示例理财师—专业的理财师服务平台")
                    .setDescription("丰富的产品品类，助力理财师为客户提供全方位的资产配置服务")
                    .show(fragmentManager, null)
        } else {
            showLogin()
        }
    }

    /**
     * 交易管理
     */
    private fun showTradeManager() {
        if (UserMgt.instance.isLogin) {
            Router.start().setContext(context)
                    .setRoute("CommonActivity", "TradeManager")
                    .navigation()
        } else {
            showLogin()
        }
    }

    /**
     * 拨打服务专线电话
     */
    private fun callServerLine() {
        // Goes straight to the presenter, with no login check.
        serverLinePresenter?.callServerLine()
    }


    /**
     * 用户使用协议
     */
    private fun openUserProtocol() {
        // The agreement is a bundled asset page, passed to the web screen under the "url" key.
        Router.start().setContext(context)
                .setRoute("CommonActivity", "WebFragment")
                .putString("url", "file:///android_asset/registerProtocol.html")
                .navigation()
    }

    //理财师认证入口
    private fun showPlannerVerify() {
        if (UserMgt.instance.isLogin) {
            // While a review is pending the tap does nothing, and when the user is already
            // verified it only shows a toast. If no user info has loaded yet, both checks fail and
            // the verify screen opens.
            if (userInfoResponse?.ifaInfo?.isAuthing == true) {
                return
            }
            if (userInfoResponse?.ifaInfo?.isAuthSuccess == true) {
                ToastUtil.show(R.string.text_tips26)
                return
            }
            Router.start().setContext(context)
                    .setRoute("CommonActivity", "PlannerVerify")
                    .navigation()
        } else {
            showLogin()
        }
    }

    //消息中心入口
    private fun showMessageCenter() {
        if (UserMgt.instance.isLogin) {
            Router.start().setContext(context)
                    .setRoute("CommonActivity", "MessageCenter")
                    .navigation()
        } else {
            showLogin()
        }
    }


    //设置入口
    private fun showSettings() {
        // Follows the same login gate as the other protected entries: when logged in it routes to
        // the named screen through CommonActivity, otherwise it calls showLogin.
        if (UserMgt.instance.isLogin) {
            Router.start().setContext(context)
                    .setRoute("CommonActivity", "Settings")
                    .navigation()
        } else {
            showLogin()
        }
    }

    //用户信息详情
    private fun showUserInfo() {
        if (UserMgt.instance.isLogin) {
            Router.start().setContext(context)
                    .setRoute("CommonActivity", "BaseInfo")
                    .navigation()
        } else {
            showLogin()
        }
    }

    //展示登录页面
    private fun showLogin() {
        // context!! requires the fragment to be attached when the click is handled.
        UserMgt.instance.openLogin(context!!)
    }

}
