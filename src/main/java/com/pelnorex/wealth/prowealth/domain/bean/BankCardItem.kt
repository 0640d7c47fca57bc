/*
 * Carries one bank card record and derives from it a default-card check and masked forms of the
 * holder name and card number.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BankCardItem(
    val id: Int,
    val ifaId: Int,
    val realname: String,
    val idno: String,
    val bankcard: String,
    val bankname: String,
    val enbankname: String,
    val abbreviation: String,
    val cardprefixnum: String,
    val cardprefixlength: String,
    val cardtype: String,
    val cardname: String,
    val cardlength: String,
    val bankurl: String,
    val bankimage: String,
    val servicephone: String,
    val createTime: String,
    val status: Int,
    val active: String,
    val creditcardFlag: String,
    val openProvince: String,
    val openCity: String,
    val openSubBankName: String,
    val defaultFlag: String
) {
    /**
     * True only for the exact string "0"; any other value gives false.
     */
    fun isDefault(): Boolean = defaultFlag == "0"
    /**
     * Keeps only the last character, so "ABC" gives "**C"; realname must be non-empty.
     */
    fun getDisplayUserName(): String = "**" + realname.substring(realname.length - 1)
    /**
     * Shows the first four and last three characters with masked groups between; bankcard needs at
     * least four characters.
     */
    fun getDisplayCardNo(): String = "${bankcard.substring(0, 4)}  ****  ****  ****  ${bankcard.substring(bankcard.length - 3)}"

    // Property forms the views read
    @get:JvmName("isDefaultValue") val isDefault get() = isDefault()
    /**
     * JvmName keeps these getters from clashing on the JVM with the functions above.
     */
    @get:JvmName("displayUserNameValue") val displayUserName get() = getDisplayUserName()
    @get:JvmName("displayCardNoValue") val displayCardNo get() = getDisplayCardNo()
}
