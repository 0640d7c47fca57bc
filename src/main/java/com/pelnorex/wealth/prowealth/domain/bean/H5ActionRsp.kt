package com.pelnorex.wealth.prowealth.domain.bean

data class H5ActionRsp(
    val action: String,
    val parameters: Inner
) {
    inner class Inner(
        val url: String,
        var title: String
    )
}
