/*
 * Gives each SMS code kind a fixed integer: Register is 0 and Modify is 1.
 */
package com.pelnorex.wealth.prowealth.domain.bean

enum class SmsCodeType(val value: Int) {
    Register(0),
    Modify(1)
}
