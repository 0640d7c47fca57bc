package com.pelnorex.wealth.prowealth.util

import android.content.Context

object Common {

    /**
     * Screen width in pixels.
     */
    @JvmStatic
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * The text with every tag like <p> or </span> taken out.
     */
    @JvmStatic
    fun deleteAllHTMLTag(html: String): String = html.replace(Regex("<[^>]*>"), "")

    /**
     * The app's versionName from the manifest.
     */
    @JvmStatic
    fun getVersion(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
