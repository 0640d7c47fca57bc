/*
 * One user message; maps messageType to MessageType and tracks read state.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class MessageItem(
        val id: Int,
        val channel: String,
        val typeCode: String,
        val messageType: String,// 只有3种,去值判断
        val userId: Int,
        val messageTitle: String,
        val messageContent: String,
        val createTime: String,
        var readFlag: BooleanEnum
) {
    /**
     * Unrecognised messageType values fall back to Order.
     */
    fun getType() =
            if (messageType == MessageType.Order.value) MessageType.Order
            else if (messageType == MessageType.Product.value) MessageType.Product
            else if (messageType == MessageType.System.value) MessageType.System
            else MessageType.Order

    fun isRead() = readFlag == BooleanEnum.Y

    fun read() {
        // Changes readFlag in place, which also changes data-class equality.
        readFlag = BooleanEnum.Y
    }

    // Property forms the views read
    @get:JvmName("typeValue") val type get() = getType()
    /**
     * JvmName avoids JVM signature clashes with the getType() and isRead() functions.
     */
    @get:JvmName("isReadValue") val isRead get() = isRead()
}
