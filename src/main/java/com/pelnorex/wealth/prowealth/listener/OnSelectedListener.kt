/*
 * Callback for a chosen index; onDismiss defaults to doing nothing.
 */
package com.pelnorex.wealth.prowealth.listener

interface OnSelectedListener {
    fun onSelected(index: Int)
    fun onDismiss() {}
}
