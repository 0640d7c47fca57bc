/*
 * Region key/value pair; its string form is only the value.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class AddressItem(
        val key: String,//2
        val value: String//仁寿县
) {
    /**
     * Overrides the data-class default of printing every field.
     */
    override fun toString(): String {
        return this.value
    }
}
