package com.pelnorex.wealth.prowealth.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Web view on the Tencent X5 core with scripts and DOM storage on; links open inside the view.
 */
class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        setWebViewClient(WebViewClient())
    }
}
