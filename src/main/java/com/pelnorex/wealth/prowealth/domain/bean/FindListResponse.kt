package com.pelnorex.wealth.prowealth.domain.bean

data class FindListResponse(
    val journalismArray: BeanList<Journalism>
)
