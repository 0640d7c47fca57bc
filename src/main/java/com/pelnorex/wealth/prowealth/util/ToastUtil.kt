/*
 * Shows toasts on the application context, so no activity is needed; a resource id is turned into
 * text first, and the default duration is short.
 */
package com.pelnorex.wealth.prowealth.util

import android.widget.Toast
import com.pelnorex.wealth.prowealth.ProWealthApplication

object ToastUtil {

    @JvmStatic
    fun show(resId: Int) {
        show(ProWealthApplication.app.getString(resId))
    }

    /**
     * A null text shows nothing.
     */
    @JvmStatic
    fun show(text: String?) {
        if (text != null) show(text, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(text: String, duration: Int) {
        Toast.makeText(ProWealthApplication.app, text, duration).show()
    }
}
