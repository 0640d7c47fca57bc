/*
 * Bottom-anchored, full-width sheet that shares one link to a WeChat chat, the WeChat timeline or
 * QQ, or copies it to the clipboard. Callers set the link, title and description through chained
 * setters before showing the dialog, and onClick reads those fields at click time. WeChat targets
 * go through the IWXAPI client created in onViewCreated. QQ goes through ShareSDK's platform
 * lookup in doShare. Every click, Cancel included, ends in dismiss().
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ

import com.evdevik.android.utils.L
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.third.wx.WxUtil
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.HashMap

/**
 * 分享弹窗
 */
class ShareDialog : ProBaseDialog(), View.OnClickListener {

    /**
     * The link that is shared or copied; this default is used when setLinkUrl is never called.
     */
    private var linkUrl: String = "https://www.baidu.com"
    /**
     * On the WeChat path an empty title is replaced with the app name, and that value is stored
     * back here, so later shares keep it.
     */
    private var title: String = ""
    /**
     * Sent as text to QQ; on the WeChat path it is attached only when non-empty.
     */
    private var description: String = ""
    /**
     * Created in onViewCreated; shareWebPage calls it through ?. so a null client sends nothing.
     */
    private var api: IWXAPI? = null

    override fun getWindowAnimations(): Int {
        return R.style.BottomDialogAnimation
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_share
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends all five buttons to onClick, which tells them apart by comparing the clicked view
        // with each looked-up view.
        this.view!!.findViewById<TextView>(R.id.tvWechat).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tvWechatMoments).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tvQQ).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tvLink).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)

        // Creates and registers the WeChat client each time the view is created; shareWebPage
        // depends on it.
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", false)
        api?.registerApp("WX_APP_ID_PLACEHOLDER")
    }

    /**
     * Each setter returns the dialog so calls can be chained, e.g.
     * ShareDialog().setLinkUrl(u).setTitle(t), before it is shown.
     */
    fun setLinkUrl(linkUrl:String):ShareDialog{
        this.linkUrl = linkUrl
        return this
    }

    fun setTitle(title:String):ShareDialog{
        this.title = title
        return this
    }

    fun setDescription(description:String):ShareDialog{
        this.description = description
        return this
    }

    /**
     * 分享QQ
     */
    private fun shareUrl(name: String, url: String) {
        // Both titleUrl and url carry the same link, and title and description are read from the
        // fields as they stand at click time.
        val sp = Platform.ShareParams()
        //分享类型
        sp.shareType = 7
        //再设置一次Url
        sp.titleUrl = url
        sp.url = url
        sp.text = description
        sp.title = title

        doShare(sp, name)
    }

    /**
     * 执行分享
     */
    private fun doShare(sp: Platform.ShareParams, name: String) {
        // Looks the platform up by name and attaches a listener that only logs completion, error
        // or cancellation, so no result reaches the caller.
        val platform = ShareSDK.getPlatform(name)

        platform.setPlatformActionListener(object : PlatformActionListener{
            override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
                L.o(this, "----------------- onComplete ", action)
            }

            override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                L.o(this, "----------------- onError ", action, throwable)
            }

            override fun onCancel(platform: Platform, action: Int) {
                L.o(this, "----------------- onCancel ", action)
            }
        })
        platform.share(sp)
    }

    /**
     * 分享链接
     */
    private fun shareWebPage(scene: Int, url: String) {
        // Wraps the link as a web page message; the scene argument chooses chat or timeline.
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        val msg = WXMediaMessage(webPage)
        if (title.isNullOrEmpty()){
            title = context!!.getString(R.string.app_name)
        }
        msg.title = title

        if (description.isNotEmpty()){
            msg.description = description
        }

        // The launcher icon is decoded from resources and turned into bytes by
        // WxUtil.bmpToByteArray to serve as the message thumbnail.
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_hl)
        msg.thumbData = WxUtil.bmpToByteArray(thumb, true)

        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = scene

        // The result of the request is not checked here.
        api?.sendReq(req)
    }

    override fun onClick(v: View?) {
        // Buttons are matched by view identity; tvCancel matches no branch and only reaches
        // dismiss().
        if (v == view!!.findViewById<TextView>(R.id.tvWechat)) {//微信
            shareWebPage(SendMessageToWX.Req.WXSceneSession, linkUrl)
        } else if (v == view!!.findViewById<TextView>(R.id.tvWechatMoments)) {//微信朋友圈
            shareWebPage(SendMessageToWX.Req.WXSceneTimeline, linkUrl)
        } else if (v == view!!.findViewById<TextView>(R.id.tvQQ)) {//QQ
            shareUrl(QQ.NAME, linkUrl)
        } else if (v == view!!.findViewById<TextView>(R.id.tvLink)) {//复制链接
            ProUtil.setClipboardText(context!!, linkUrl)
            ToastUtil.show(R.string.tip_has_copy)
        }

        // Runs after every branch, so each button closes the dialog right after it acts.
        dismiss()
    }
}
