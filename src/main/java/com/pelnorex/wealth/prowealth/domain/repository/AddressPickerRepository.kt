/*
 * Builds province, city and area tables for an address picker from the asset address_china.json
 * and caches them in Warehouse. The JSON maps each parent key to an object of child key to name,
 * and each entry becomes an AddressArray. Provinces come from the entry under "86", and child
 * lists are found by matching keys. The parse runs when the Flowable is subscribed and is skipped
 * once Warehouse.allAddressList is set.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import android.content.Context
import com.google.gson.JsonParser
import com.evdevik.android.utils.AssetsUtil
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.AddressArray
import com.pelnorex.wealth.prowealth.domain.bean.AddressItem
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import io.reactivex.Flowable

class AddressPickerRepository {

    // 地址config缓存
    fun getAddressList(context: Context): Flowable<EmptyResponse> {
        // The cache check looks only at allAddressList, which is assigned together with the other
        // three lists.
        return if (Warehouse.allAddressList == null) {
            Flowable.just(context).map {
                val allAddressStr = AssetsUtil.getString(it, "address_china.json", true)
                val addressJson = JsonParser().parse(allAddressStr).asJsonObject

                val entries = addressJson.entrySet()

                val addressList = mutableListOf<AddressArray>()

                val provinceList = mutableListOf<AddressItem>()
                entries.forEach {
                    val key = it.key

                    val itemList = mutableListOf<AddressItem>()

                    addressJson.get(key).asJsonObject.entrySet().forEach {
                        val theKey = it.key
                        val theValue = it.value.asString
                        itemList.add(AddressItem(theKey, theValue))
                    }

                    val item = AddressArray(key, itemList)

                    addressList.add(item)

                    // "86" holds the province list
                    if (key == "86") {
                        provinceList.addAll(itemList)
                    }
                }

                val cityList = mutableListOf<MutableList<AddressItem>>()
                val areaList = mutableListOf<MutableList<MutableList<AddressItem>>>()

                // cityList lines up with provinceList by index only if every province key has its
                // own entry. A province with no match adds nothing, which shifts every later
                // index.
                provinceList.forEach { province ->
                    for (item in addressList) {
                        if (province.key == item.key) {
                            cityList.add(item.addressList)
                            break
                        }
                    }
                }

                cityList.forEach { itemList ->
                    val result = mutableListOf<MutableList<AddressItem>>()

                    // A city whose key has no entry adds no sublist, so an area list can be
                    // shorter than its city list.
                    itemList.forEach { item ->
                        for (addressArray in addressList) {
                            if (item.key == addressArray.key) {
                                result.add(addressArray.addressList)
                                break
                            }
                        }
                    }

                    areaList.add(result)
                }

                // The cache is written only after all lists are built, so a parse failure leaves
                // it unset and reaches the subscriber as onError.
                Warehouse.allAddressList = addressList
                Warehouse.provinceList = provinceList
                Warehouse.cityList = cityList
                Warehouse.areaList = areaList

                EmptyResponse()
            }
        } else {
            Flowable.just(EmptyResponse())
        }
    }

}
