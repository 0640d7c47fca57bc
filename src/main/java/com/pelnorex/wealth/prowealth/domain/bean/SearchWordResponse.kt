/*
 * Carries the list of SearchItem entries in the field searchArray.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class SearchWordResponse(
        val searchArray: List<SearchItem>
)
