package com.pelnorex.wealth.prowealth.widget.webview

/**
 * The bridge a page calls with a JSON action; the returned text goes back to the page.
 */
interface IWebViewActionListener {
    fun onWebViewAction(action: String?): String
}
