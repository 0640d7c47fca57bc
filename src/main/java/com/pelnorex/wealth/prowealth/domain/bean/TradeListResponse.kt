/*
 * Wraps a BeanList typed as Any, so readers must check or cast each element before use.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class TradeListResponse(
        val tradelist: BeanList<Any>
)
