package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 热门产品标识：Y-热门，N-非热门
 */
enum class HotFlag {
    /**
     * Only Y and N exist; any other flag letter has no constant.
     */
    Y, // 热门产品
    N  // 非热门
}
