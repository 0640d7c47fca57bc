/*
 * Bundles an address list and a bank card list in one response.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class CardAndAddressInfoResponse(val ifaAddressList: List<IfaAddressItem>, val bankCrads: List<BankCardItem>)
