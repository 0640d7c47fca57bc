/*
 * Base receiver that keeps a list of action names and turns it into an IntentFilter; the companion
 * holds shared action strings.
 */
package com.pelnorex.wealth.prowealth.receiver

import android.content.BroadcastReceiver
import android.content.IntentFilter

abstract class ProReceiver(filters: List<String>) : BroadcastReceiver() {
    companion object {
        const val ACTION_REFRESH_LOGIN_STATE = "action_refresh_login_state"
        const val ACTION_REFRESH_MY_CUSTOMER = "action_refresh_my_customer"
        const val ACTION_REFRESH_ORDER = "action_refresh_order"
        const val ACTION_REFRESH_ADDRESS = "action_refresh_address"
        const val ACTION_REFRESH_BANKCARD = "action_refresh_bankcard"
        const val ACTION_REFRESH_FAVORITE = "action_refresh_favorite"
        const val ACTION_REFRESH_MESSAGE_COUNT = "action_refresh_message_count"
    }

    private var filters: List<String>? = filters

    /**
     * Rebuilt on each read, so every access returns a new IntentFilter with the stored actions in
     * list order.
     */
    val intentFilter: IntentFilter
        get() {
            val filter = IntentFilter()
            filters?.forEach { filter.addAction(it) }
            return filter
        }
    /**
     * Renamed intentFilterOf on the JVM because the property getter already takes the name
     * getIntentFilter.
     */
    @JvmName("intentFilterOf") fun getIntentFilter() = intentFilter

    constructor(filter: String) : this(listOf(filter))
}
