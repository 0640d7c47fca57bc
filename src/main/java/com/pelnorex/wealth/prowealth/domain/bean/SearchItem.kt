/*
 * Describes one search entry as a numeric id plus channel, type code, title, URL and content
 * strings.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class SearchItem(
    val id: Int,
    val channel: String,
    val typeCode: String,
    val searchTitle: String,
    val searchUrl: String,
    val searchContent: String
)
