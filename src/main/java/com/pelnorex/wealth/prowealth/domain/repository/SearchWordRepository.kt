/*
 * Fetches hot search keywords for the Android channel and runs product searches by short name.
 * Each is a single service call.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.ProChannel
import com.pelnorex.wealth.prowealth.domain.bean.ProductListResponse
import com.pelnorex.wealth.prowealth.domain.bean.SearchWordResponse
import com.pelnorex.wealth.prowealth.domain.service.SearchWordService

import io.reactivex.Flowable

class SearchWordRepository : ProBaseRepository() {

    private val searchWordService = getService(SearchWordService::class.java)

    fun getSearchWordList(): Flowable<SearchWordResponse> {
        return searchWordService.getSearchHotKeywordList(mapOf("channel" to ProChannel.Android.channel))
    }
    /**
     * Each read calls getSearchWordList again and yields a new Flowable. JvmName stops this getter
     * clashing with that method's JVM name.
     */
    @get:JvmName("searchWordListValue") val searchWordList get() = getSearchWordList()

    /**
     * Results come back as ProductListResponse, the same type the product list returns.
     */
    fun search(shortName: String): Flowable<ProductListResponse> {
        return searchWordService.search(mapOf("shortName" to shortName))
    }
}
