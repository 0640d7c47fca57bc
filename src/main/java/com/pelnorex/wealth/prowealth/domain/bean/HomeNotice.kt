package com.pelnorex.wealth.prowealth.domain.bean

data class HomeNotice(
    val id: Int,
    val productNo: String,
    val noticeType: Int,
    val type: Int,
    val noticeName: String,
    val noticeContent: String,
    val targetUrl: String,
    val title: String,
    val content: String,
    val homeDisplay: String,
    val createTime: String,
    val creatorId: Int,
    val creator: String
) {

    val noticeMessageType: MessageType
        get() {
            return when (noticeType.toString()) {
                MessageType.Order.getValue() -> {
                    MessageType.Order
                }

                MessageType.Product.getValue() -> {
                    MessageType.Product
                }

                MessageType.System.getValue() -> {
                    MessageType.System
                }

                else -> {
                    MessageType.Order
                }
            }
        }

    @JvmName("idOf") fun getId() = id
}
