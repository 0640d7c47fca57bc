/*
 * Shows a fixed list of help questions and answers, with no presenter and no network loading. Each
 * time the view is created, seven HelpCenterItem entries are built in code, each holding a
 * question title and its answer text. They are handed to a new HelpCenterAdapter on a vertical
 * linear list.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.HelpCenterAdapter
import com.pelnorex.wealth.prowealth.domain.bean.HelpCenterItem

class HelperCenterFragment : ProBaseFragment() {

    private var helpCenterAdapter: HelpCenterAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_help_center

    /**
     * Empty because nothing here loads data, since the list content is fixed in code.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Without a layout manager the RecyclerView lays out no items.
        recyclerView.layoutManager = LinearLayoutManager(context)

        // 固定的帮助问答列表
        val dataList = listOf(
            HelpCenterItem("1、示例财富是什么样的平台，为什么选择我们？",
                "示例财富起步于中国金融高地--上海陆家嘴，致力于通过互联网平台为独立理财师群体提供资讯、产品、培训、数据管理等全方位服务，一端连接众多金融机构，一端连接高净值客户，帮助理财师轻松获取适合投资人的优质金融产品，独立客观的发挥专业优势，真正为客户提供更中立、更透明的资产配置服务。"),
            HelpCenterItem("2、分享示例财富平台的产品给朋友，朋友会看到佣金吗？",
                "通过手机app或网页端邮件分享产品给朋友，示例财富平台会自动隐藏佣金信息哦~"),
            HelpCenterItem("3、如何结算佣金？多久可以拿到佣金？",
                "在您提供报单资料后，我们的工作人员会在后台进行审核，如果审核通过，我们会在产品成立后的1个工作日内将佣金打入您的账户。"),
            HelpCenterItem("4、如何变更我的结佣账号？",
                "您可以进入“我的”界面，点击“交易管理”功能，在这里您可以新增结佣账户，更改默认结佣账户，还可以解绑不再使用的结佣账户哦~"),
            HelpCenterItem("5、如何修改登录密码？",
                "您可通过以下两种方式修改密码：\n1、您可在登录界面点击“忘记密码”功能修改登录密码；\n2、您可在“我的”界面，点击界面左上角”设置“按钮进入”修改登录密码“功能。"),
            HelpCenterItem("6、为何收不到短信验证码？",
                "收不到验证码可能的原因：\n1、信号不好；\n2、短信通道被您列入黑名单；\n3、短信平台未将短信成功发送到您的手机上。"),
            HelpCenterItem("7、如何变更账号？",
                "如果您不再使用注册时提交的手机号码，请致电示例财富客服，申请更换号码")
        )
        // A new adapter replaces the old one on every view creation instead of being reused, and
        // its content is identical each time.
        helpCenterAdapter = HelpCenterAdapter(requireContext(), dataList)
        recyclerView.adapter = helpCenterAdapter
    }

}
