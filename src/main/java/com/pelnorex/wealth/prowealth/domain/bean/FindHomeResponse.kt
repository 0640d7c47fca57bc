package com.pelnorex.wealth.prowealth.domain.bean

/**
 *
 * 理财首页的请求结果
 */
data class FindHomeResponse(
    val journalismArray: BeanList<Journalism>,
    val bannerArray: List<BannerItem>,
)
