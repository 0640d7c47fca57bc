/*
 * Marks a product as a favourite and asks whether it already is one. Both calls send only the
 * product number, under the key "productNo", and return the service's ResultResponse.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.ResultResponse
import com.pelnorex.wealth.prowealth.domain.service.FavoriteService
import io.reactivex.Flowable

class FavoriteRepository : ProBaseRepository(){
    private val favoriteService = getService(FavoriteService::class.java)

    fun favorite(productNo: String):Flowable<ResultResponse>{
        return favoriteService.favorite(mapOf(Pair("productNo",productNo)))
    }

    fun isFavorite(productNo: String):Flowable<ResultResponse>{
        return favoriteService.isFavorite(mapOf(Pair("productNo",productNo)))
    }
}
