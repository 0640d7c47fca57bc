package com.pelnorex.wealth.prowealth.domain.bean

data class HomeBlock(
    val type: HomeBlockType,
    val data: List<Any>?
)
