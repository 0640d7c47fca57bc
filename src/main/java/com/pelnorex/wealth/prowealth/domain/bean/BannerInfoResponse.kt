/*
 * Holds the bannerArray list of BannerItem entries from one response.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BannerInfoResponse(
    val bannerArray: List<BannerItem>
)
