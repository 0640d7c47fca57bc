/*
 * Hosts a Tencent X5 web view that loads the URL passed in the fragment arguments, copies each
 * page title into the title view and shows a progress bar until loading reaches 100. Arguments are
 * read in onCreate, so url and openJavascriptInterface are set before onViewCreated attaches the
 * chrome client and calls loadUrl. When the flag is on, pages can call a bridge named
 * androidNative, and its onWebViewAction string goes to onReceiveH5Action, which opens other
 * screens or returns a value. Back presses step through the page history before the host handles
 * them.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.ContentLoadingProgressBar
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.TextView

import com.google.gson.Gson
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.mirovel.prolinkwealth.R
import com.pelnorex.wealth.prowealth.ProWealthApplication
import com.pelnorex.wealth.prowealth.domain.bean.H5ActionRsp
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.view.X5WebView
import com.pelnorex.wealth.prowealth.widget.webview.IWebViewActionListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * Webview
 */
open class WebFragment : ProBaseFragment() {

    private var tvTitle: TextView? = null
    private var flWebRootView: FrameLayout? = null
    private var webView: X5WebView? = null
    private var progressBar: ContentLoadingProgressBar? = null
    /** 打开url */
    protected var url: String? = null

    /** 是否从h5获取action，默认不获取 */
    protected var openJavascriptInterface = false
    /** 网页标题 */
    protected var webviewTitle: String? = null
    /**
     * The property already has a JVM setter named setWebviewTitle(String?), so this function takes
     * the JVM name webviewTitleOf to avoid a clashing signature; both only store the title.
     */
    @JvmName("webviewTitleOf") protected fun setWebviewTitle(title: String?) { webviewTitle = title }
    private var chromeClient: WebChromeClient? = null

    /** 获取布局ID */
    override fun getLayoutId(): Int {
        return com.pelnorex.wealth.prowealth.R.layout.fragment_web
    }

    /** 获取 p */
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag keeps its default of false unless the arguments carry the
        // openJavascriptInterface key.
        arguments?.let { bundle ->
            if (bundle.containsKey("openJavascriptInterface"))
                openJavascriptInterface = bundle.getBoolean("openJavascriptInterface", openJavascriptInterface)
        }
        url = arguments?.getString("url")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /** 标题 */
        tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        /** webview父控件 */
        flWebRootView = view.findViewById<FrameLayout>(com.pelnorex.wealth.prowealth.R.id.flWebRootView)
        /** webview */
        webView = view.findViewById<X5WebView>(com.pelnorex.wealth.prowealth.R.id.webView)
        webView?.setBackgroundColor(Color.TRANSPARENT)
        /** 进度 */
        progressBar = view.findViewById<ContentLoadingProgressBar>(com.pelnorex.wealth.prowealth.R.id.progressBar)
        // Each title the page reports goes through setTitle, so a subclass that overrides it sees
        // every title change.
        chromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                setTitle(title)
            }

            override fun onProgressChanged(view: WebView?, newprogress: Int) {
                super.onProgressChanged(view, newprogress)

                // Any progress below 100 keeps the bar visible; it is hidden only when the page
                // reports 100.
                if (newprogress == 100) {
                    progressBar?.visibility = View.GONE
                } else progressBar?.visibility = View.VISIBLE
            }
        }
        webView?.apply {
            setWebChromeClient(chromeClient)
            // The bridge is added before loadUrl, so the first page load can already reach it
            // under the name androidNative; without the flag, pages get no bridge at all.
            if (openJavascriptInterface)
                addJavascriptInterface(object : IWebViewActionListener {
                    @JavascriptInterface
                    override fun onWebViewAction(action: String?): String {
                        return onReceiveH5Action(action)
                    }
                }, "androidNative")
            loadUrl(this@WebFragment.url)
        }

    }

    /** 收到h5的action */
    protected open fun onReceiveH5Action(action: String?): String {
        // Parses the JSON action and dispatches on its action name: openPdf opens the Pdf route,
        // openTransactionProcess opens a WebFragment without the bridge, productDetail opens a
        // WebFragment with the bridge, getDevId returns Build.SERIAL, and every other name returns
        // an empty string.
        val h5ActionRsp = Gson().fromJson<H5ActionRsp>(action, H5ActionRsp::class.java)
        if (h5ActionRsp.action == "openPdf") {
            val url = h5ActionRsp.parameters.url
            // Every .pdf substring is removed from the title, so a title of Report.pdf is stored
            // as Report in the shared ProWealthApplication.title.
            ProWealthApplication.title = h5ActionRsp.parameters.title.toString().replace(".pdf", "")
            Router.start().setContext(context).setRoute("CommonActivity", "Pdf").putString("url", url).navigation()
        } else if(h5ActionRsp.action == "openTransactionProcess"){
            val url = ProUtil.transactionProcess
            Router.start().setContext(context).setRoute("CommonActivity", "WebFragment").putString("url", url).navigation()
        }else if(h5ActionRsp.action == "productDetail"){
            // The detail URL is built by ProUtil from the url parameter. The page opens with
            // openJavascriptInterface set to true, so it can send actions back through this same
            // method.
            val url =ProUtil.getProductDetailsUrl(h5ActionRsp.parameters.url)
            if (UserMgt.instance.accessToken=="")
                Router.start().setContext(context).setRoute("CommonActivity", "LoginFragment").navigation()
            else
            Router.start().setContext(context).setRoute("CommonActivity", "WebFragment").putBoolean("openJavascriptInterface",true).putString("url", url).navigation()
        }
        else if (h5ActionRsp.action == "getDevId"){
            return Build.SERIAL
        }
        return ""
    }

    /** 设置标题 */
    protected open fun setTitle(title: String?) {
        tvTitle?.text = title
        this.webviewTitle = title
    }

    /** 调用js */
    fun loadJs(jsFun: String) {
        // Above API 18, evaluateJavascript runs the code and the empty callback discards its
        // result; older versions load a javascript: URL instead. For example, loadJs("refresh()")
        // runs javascript:refresh().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
           webView?.evaluateJavascript("javascript:" + jsFun, {s:String->})
        } else {
            webView?.loadUrl("javascript:" + jsFun)
        }
    }

    override fun onBackPressed(isFromKey: Boolean): Boolean {
        // Returning true consumes the back press after stepping one page back; the host's handling
        // runs only when the page has no history.
        return if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
            true
        } else super.onBackPressed(isFromKey)
    }

    override fun onDestroyView() {
        webView?.destroy()
        flWebRootView?.removeView(webView)
        super.onDestroyView()
    }
}
