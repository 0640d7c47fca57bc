package com.pelnorex.wealth.prowealth.domain.bean

data class HelpCenterItem(
    val question: String,
    val answer: String,
    var isOpen: Boolean = false
)
