/*
 * Carries a List of ProfitHistory entries in the field recordList.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class TradeProfitHistoryResponse(
        val recordList: List<ProfitHistory>
)
