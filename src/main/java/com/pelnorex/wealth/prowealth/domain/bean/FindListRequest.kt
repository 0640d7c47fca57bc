package com.pelnorex.wealth.prowealth.domain.bean

data class FindListRequest(
    val pageIndex: Int,
    val pageSize: Int,
    val journalismType: Int,
    val channel: String = ProChannel.Android.channel
)
