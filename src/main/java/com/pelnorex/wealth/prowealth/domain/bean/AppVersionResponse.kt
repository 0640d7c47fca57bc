package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 升级信息-模型
 */
data class AppVersionResponse(
    /**
     * 升级内容
     */
    val updateContent: String,
    /**
     * 下载地址
     */
    val content:String
    ){

}
