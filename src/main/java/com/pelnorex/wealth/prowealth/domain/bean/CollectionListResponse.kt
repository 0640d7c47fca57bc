/*
 * Wraps a BeanList of Product under the myProductList field name.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class CollectionListResponse(val myProductList: BeanList<Product>)
