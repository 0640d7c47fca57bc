/*
 * Holds an advisor profile record and turns its raw fields into display text. Location codes go
 * through ProUtil to become place names. The mobile number is masked whenever no location or
 * working years exist. Each method is also exposed as a read-only property that just calls it, so
 * both forms always give the same value.
 */
package com.pelnorex.wealth.prowealth.domain.bean

import com.pelnorex.wealth.prowealth.util.ProUtil

data class IfaInfo(
        val id: Int,
        val name: String,
        val mobile: String,
        val email: String,
        val loginPassword: String,
        val superiorIfaId: Any, //上级ifa
        val signature: Any,
        val introduce: String,//个性签名
        val idType: String,
        val idNo: String,
        val agreeProtoFlag: Any,
        val authStatus: Int,
        val authTime: String,
        val authRejectReason: String,
        val status: Any,
        val ifaType: Any,
        val ifaLevel: Any,
        val serviceManagerId: Int,
        val usedManagerId: Int,
        val changeTime: String,
        val changeUserId: Int,
        val changeManageReason: String,
        val invitationCode: String,
        val inviterUid: String,
        val inviter: Any,
        val workingYears: Int?,//从业年限
        val kpi: Any,
        val manageAssetSize: Any,
        val serviceCustNums: Any,
        val complainNums: Any,
        val honorLevel: Any,
        val readFlag: Any,
        val createTime: String,
        val lastModifyTime: String,
        val telephoneNumber: String,
        val nationality: Any,
        val birthDate: String?,//出生日期
        val sex: String?,//性别
        val address: String,
        val signOrg: Any,
        val signDate: Any,
        val expDate: Any,
        val industryTpCd: String?,//行业
        val orgName: String,
        val positionTpCd: String,//职位
        val wechat: String,//微信
        val qq: String,//qq
        val profilePhoto: String,
        val idCardFront: String,
        val idCardBack: String,
        val businessCard: String,
        val locationProvince: String?,//省份
        val locationCity: String?//城市
) {
    //获取位置城市及从业年限,都没有时返回屏蔽的手机号
    fun getCityAndWordYear(): String {
        // The first branch needs all three fields missing. Otherwise workingYears alone picks the
        // format: with a city name resolving to "X" and 5 years, the result is "X | 从业5年".
        return when {
            locationCity.isNullOrEmpty() && locationProvince.isNullOrEmpty() && workingYears == null -> getDisplayMobile()
            // A province that ProUtil.isDirectlyCity accepts is shown in place of the city; a missing
            // province matches none.
            workingYears != null -> if (ProUtil.isDirectlyCity(locationProvince)) {
                ProUtil.getAddressByCode(locationProvince) + " | 从业" + workingYears + "年"
            } else {
                ProUtil.getAddressByCode(locationCity) + " | 从业" + workingYears + "年"
            }
            else -> if (ProUtil.isDirectlyCity(locationProvince)) {
                "${ProUtil.getAddressByCode(locationProvince)}"
            } else {
                "${ProUtil.getAddressByCode(locationCity)}"
            }
        }
    }

    //获取位置信息
    fun getLocation(): String {
        // Province and city names are joined with no separator, and whatever ProUtil returns for a
        // null code is joined in as is.
        return ProUtil.getAddressByCode(locationProvince) + ProUtil.getAddressByCode(locationCity)
    }

    // 获取性别
    fun getGender(): String {
        // Only "0" and "1" are known codes. Null or any other value gives an empty string.
        return when (sex) {
            "0" -> "女"
            "1" -> "男"
            else -> ""
        }
    }

    //获取生日
    fun getBirthDay(): String {
        return when {
            // Null is turned into an empty string, so callers never receive null.
            birthDate.isNullOrEmpty() -> ""
            else -> birthDate
        }
    }

    //获取屏蔽的手机号
    fun getDisplayMobile(): String {
        // This keeps the first three characters and everything from index 7, so "13812345678"
        // becomes "138****5678". The mobile number must have at least seven characters.
        return "${mobile.subSequence(0, 3)}****${mobile.substring(7)}"
    }

    //认证状态(1-审核中, 2-认证通过)
    fun isAuthSuccess(): Boolean {
        // Any status other than 1 or 2 makes both this check and isAuthing false.
        return authStatus == 2
    }

    //认证状态(1-审核中, 2-认证通过)
    fun isAuthing(): Boolean {
        return authStatus == 1
    }

    // Property forms the views read
    @get:JvmName("cityAndWordYearValue") val cityAndWordYear get() = getCityAndWordYear()
    // Each getter has an explicit JVM name because its default name, such as getLocation or
    // isAuthSuccess, would have the same signature as the function it calls.
    @get:JvmName("locationValue") val location get() = getLocation()
    @get:JvmName("genderValue") val gender get() = getGender()
    @get:JvmName("birthDayValue") val birthDay get() = getBirthDay()
    @get:JvmName("displayMobileValue") val displayMobile get() = getDisplayMobile()
    @get:JvmName("isAuthSuccessValue") val isAuthSuccess get() = isAuthSuccess()
    @get:JvmName("isAuthingValue") val isAuthing get() = isAuthing()
}
