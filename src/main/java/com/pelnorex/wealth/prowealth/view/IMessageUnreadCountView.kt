/*
 * View callback that shows the number of unread messages.
 */
package com.pelnorex.wealth.prowealth.view

interface IMessageUnreadCountView : IProBaseView {
    fun displayMessageUnreadCount(count: Int)
}
