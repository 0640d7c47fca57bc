/*
 * Keeps process-wide mutable state in a singleton: the user profile, region data as province, city
 * and district lists nested one level deeper each, the chosen address id and customer, and an
 * ID-card photo path. Fields start null, or 0 for the id, and any caller may overwrite them at any
 * time.
 */
package com.pelnorex.wealth.prowealth.consts

import com.pelnorex.wealth.prowealth.domain.bean.AddressArray
import com.pelnorex.wealth.prowealth.domain.bean.AddressItem
import com.pelnorex.wealth.prowealth.domain.bean.CustomItem
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse

object Warehouse {
    /**
     * 用户资料信息
     */
    var userInfo:UserInfoResponse?=null
    /**
     * 所有地址数据集合
     */
    var allAddressList: List<AddressArray>? = null

    /**
     * 省列表
     */
    var provinceList: List<AddressItem>? = null
    /**
     * 市列表
     */
    var cityList: List<List<AddressItem>>? = null
    /**
     * 区县列表
     */
    var areaList: List<List<List<AddressItem>>>? = null

    /**
     * 地址列表中被选中的地址信息条目的id
     */
    var selectedAddressId:Int = 0
    /**
     * 选中的TA的信息
     */
    var selectedCustomer:CustomItem?=null

    /**
     * 身份证照片路径
     */
    var shotCardPath:String?= null

    // Java-style accessors some callers use
    @JvmName("allAddressListOf") fun getAllAddressList() = allAddressList
    @JvmName("userInfoOf") fun getUserInfo() = userInfo
    /**
     * Java callers see this as selectAddressId(int); it writes the same field as the property
     * setter.
     */
    @JvmName("selectAddressId") fun setSelectedAddressId(id: Int) { selectedAddressId = id }

}
