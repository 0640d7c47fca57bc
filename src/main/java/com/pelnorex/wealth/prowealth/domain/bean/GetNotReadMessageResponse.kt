package com.pelnorex.wealth.prowealth.domain.bean

data class GetNotReadMessageResponse(
    val messageCenterCount: Int
)
