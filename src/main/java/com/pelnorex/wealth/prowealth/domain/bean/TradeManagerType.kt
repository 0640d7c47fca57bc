/*
 * Defines the two kinds, Card and Address, that a TradeManagerBlock can carry.
 */
package com.pelnorex.wealth.prowealth.domain.bean

enum class TradeManagerType {
    Card,
    Address
}
