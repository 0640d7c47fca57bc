/*
 * Combines a BeanList of BrokerageItem with a topSumDto that may be null, so callers must handle a
 * missing sum.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class TotalBrokerageResponse(
        val brokerageList: BeanList<BrokerageItem>,
        val topSumDto: BrokerageSum?
)
