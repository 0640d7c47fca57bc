/*
 * Immutable holder for one response: a message count, an auth status code and lists of typed
 * items, plus an untyped searchArray.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class HomeResponse(
    val messageCenterCount: Int,
    val searchArray: List<Any>,
    val journalismArray: List<Journalism>,
    val noticeArray: List<HomeNotice>,
    val authStatus: Int,
    val bannerArray: List<BannerItem>,
    val hotProductArray: List<Product>
)
