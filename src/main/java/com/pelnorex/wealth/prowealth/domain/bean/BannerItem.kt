/*
 * One banner entry, keyed by id, with image path, target URL, title and content.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BannerItem(
    val id: Int,
    val channel: String,
    val typeCode: String,
    val imagePath: String,
    val targetUrl: String,
    val title: String,
    val content: String
)
