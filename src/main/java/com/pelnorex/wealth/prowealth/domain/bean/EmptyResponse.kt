/*
 * Response type with no properties, so it holds no reply data.
 */
package com.pelnorex.wealth.prowealth.domain.bean

class EmptyResponse
