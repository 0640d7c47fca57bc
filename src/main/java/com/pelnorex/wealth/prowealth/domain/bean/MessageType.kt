/*
 * Maps each message category to its string code.
 */
package com.pelnorex.wealth.prowealth.domain.bean

enum class MessageType(val value: String) {
    Order("0"),
    Product("1"),
    System("2"),
    ;
    /**
     * The JVM name avoids a clash with the getter generated for value.
     */
    @JvmName("valueCode") fun getValue() = value
}
