/*
 * Stateless helpers used across the app. They validate mobile numbers and passwords with regular
 * expressions and keep two display toggles in LocalSharedPreferences. They resolve address codes
 * against the province list from Warehouse, build web page links that carry the access token from
 * UserMgt, and map numeric codes to string resources. callPhone places a call directly once the
 * runtime permission check passes.
 */
package com.pelnorex.wealth.prowealth.util

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.support.v4.content.ContextCompat

import com.evdevik.android.utils.L
import com.evdevik.android.utils.LocalSharedPreferences
import com.evdevik.android.utils.SecurityUtil
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.OrderState
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt

import java.util.regex.Pattern

object ProUtil {

    fun isIllegalMobile(mobile: String): Boolean {
        // matches() must consume the whole string, so only a 1 followed by exactly ten digits
        // passes: "12345678901" is legal, while "1234567890" (ten digits) is illegal.
        return !Pattern.compile("^1\\d{10}").matcher(mobile).matches()
    }

    fun isIllegalPassword(password: String): Boolean {
        // The password must be 8 to 20 characters drawn from letters, digits and #@!~%^&*, and the
        // lookahead rejects strings made of only one of these groups: "abcdefgh" is illegal,
        // "abcd1234" is legal.
        return !Pattern.compile("^(?!([a-zA-Z]+|\\d+|[#@!~%^&*]+)\$)[a-zA-Z\\d#@!~%^&*]{8,20}\$").matcher(password).matches()
    }

    /**
     * Reads true until a value has been stored under this key, and the brokerage flag below
     * follows the same rule.
     */
    var isTradeAmountVisible: Boolean
        get() = LocalSharedPreferences.getInstance().getBoolean("isTradeAmountVisible", true)
        set(isVisible) {
            LocalSharedPreferences.getInstance().putBoolean("isTradeAmountVisible", isVisible)
        }

    var isBrokerageAmountVisible: Boolean
        get() = LocalSharedPreferences.getInstance().getBoolean("isBrokerageAmountVisible", true)
        set(isVisible) {
            LocalSharedPreferences.getInstance().putBoolean("isBrokerageAmountVisible", isVisible)
        }
    @JvmName("brokerageAmountVisible") fun isBrokerageAmountVisible() = isBrokerageAmountVisible
    @JvmName("brokerageAmountVisible") fun setBrokerageAmountVisible(isVisible: Boolean) { isBrokerageAmountVisible = isVisible }

    fun setClipboardText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip = ClipData.newPlainText("text", text)
    }

    /**
     * Searches the cities of every province for a key equal to code and returns the first matching
     * name. Returns an empty string when there is no list or no match.
     */
    fun getAddressByCode(code: String?): String {
        val provinceList = Warehouse.getAllAddressList() ?: return ""
        for (province in provinceList) {
            for (city in province.addressList) {
                if (code == city.key) {
                    return city.value
                }
            }
        }
        return ""
    }

    /**
     * A province counts only when its own list holds exactly one entry. An unknown code or a
     * missing list gives false.
     */
    fun isDirectlyCity(provinceCode: String?): Boolean {
        val addressList = Warehouse.getAllAddressList()
        if (addressList != null) {
            for (address in addressList) {
                if (address.key == provinceCode) {
                    return address.addressList.size == 1
                }
            }
        }
        return false
    }

    fun encryptPassword(mobile: String, password: String): String {
        // Appends the mobile to the password before hashing, so the same password gives different
        // hashes for different mobiles.
        return SecurityUtil.getMD5String(password + mobile)
    }

    fun getDefaultAvatar(): Int {
        // Only a sex value of "0" selects the female icon, and any other value or missing user
        // info falls back to the male icon.
        return if ("0" == Warehouse.getUserInfo()?.ifaInfo?.sex)
            R.drawable.icon_female_big
        else
            R.drawable.ws_icon_male_image
    }


    fun getImageUrl(path: String): String {
        return "https://www.app-site.example/files/$path"
    }

    fun getProductDetailsUrl(productNo: String): String {
        return "https://h5.app-site.example/product/trust/$productNo?token=${UserMgt.instance.accessToken}"
    }

    fun getNoticeDetailsUrl(id: String): String {
        // The token parameter is added only when an access token is present, and the same holds
        // for journalism links.
        return "https://h5.app-site.example/dynamic?type=notice&id=$id" +
                if (UserMgt.instance.accessToken.isNullOrEmpty()) "" else "&token=${UserMgt.instance.accessToken}"
    }

    fun getJournalismDetailsUrl(id: String): String {
        return "https://h5.app-site.example/dynamic?type=journalism&id=$id" +
                if (UserMgt.instance.accessToken.isNullOrEmpty()) "" else "&token=${UserMgt.instance.accessToken}"
    }

    /**
     * Codes 1 to 4 map to fixed string resources, and any other code gives an empty string.
     */
    fun getProductType(context: Context, type: Int): String {
        when (type) {
            1 -> {
                return context.getString(R.string.text_jihe_xintuo)
            }

            2 -> {
                return context.getString(R.string.text_jihe_ziguan)
            }

            3 -> {
                return context.getString(R.string.text_zhaiquan_jijin)
            }

            4 -> {
                return context.getString(R.string.text_guquan_jijin)
            }

            else -> {
                return ""
            }
        }
    }

    fun isAppointmentLabel(orderState: Int): Boolean {
        // The int is compared through its string form with the OrderState keys, so 5 matches only
        // a key of "5".
        return when (orderState.toString()) {
            OrderState.YYZ.key,
            OrderState.YYSB.key,
            OrderState.QXYY.key,
            OrderState.DBD.key -> {
                true
            }

            else -> false
        }
    }

    fun getOrderState(context: Context, status: String): String {
        // Scans every OrderState in order, and the first key equal to status picks the string
        // resource. No match gives an empty string.
        for (orderState in OrderState.values()) {
            if (orderState.key == status) {
                return context.getString(orderState.value)
            }
        }
        return ""
    }


    /**
     * Uses the same labels as getProductType shifted up by one, with 1 taken by the hot subject,
     * so journalism type 3 shows the same text as product type 2.
     */
    fun getJournalismType(context: Context, type: Int): String {
        when (type) {
            1 -> {
                return context.getString(R.string.text_hot_subject)
            }

            2 -> {
                return context.getString(R.string.text_jihe_xintuo)
            }

            3 -> {
                return context.getString(R.string.text_jihe_ziguan)
            }

            4 -> {
                return context.getString(R.string.text_zhaiquan_jijin)
            }

            5 -> {
                return context.getString(R.string.text_guquan_jijin)
            }

            else -> {
                return ""
            }
        }
    }

    fun callPhone(context: Context, phone: String) {

        fun call() {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
            context.startActivity(intent)
        }
        // ACTION_CALL dials at once. On API 23 and above the CALL_PHONE runtime permission must
        // already be granted, otherwise the method only logs and returns without asking for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测是否有拨打电话的权限
            val permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                L.e(this, "has no call phone permission")
                return
            }
            call()
        } else {
            call()
        }
    }

    fun getTransactionProcess(): String {
        return "https://h5.app-site.example//product/trust/tp"
    }
    @get:JvmName("transactionProcessValue") val transactionProcess get() = getTransactionProcess()


}
