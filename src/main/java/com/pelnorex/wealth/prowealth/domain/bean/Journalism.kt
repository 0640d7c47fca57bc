package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 首页快讯
 */
data class Journalism(
        val id:Int,
        val journalismName: String,
        val journalismType: Int,
        val journalismSource: String,
        val journalismTitle: String,
        val journalismUrl: String,
        val createTime: String,
        val creatorId: Int,
        val creator: String,
        val imagePath: String,
        val journalismContent: String,
        val channel: String,
        val homeDisplay: String
)
