/*
 * Lists client platforms, each with a string code, where NULL maps to "0".
 */
package com.pelnorex.wealth.prowealth.domain.bean

enum class ProChannel(val channel:String){
    NULL("0"),
    IOS("1"),
    Android("2"),
    PC("3")
}
