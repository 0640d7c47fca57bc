/*
 * Request type with no properties, so it sends no fields.
 */
package com.pelnorex.wealth.prowealth.domain.bean

class EmptyRequest()
