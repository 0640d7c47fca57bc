/*
 * Base for each repository in this package. It creates service instances against one base URL. It
 * always adds the header interceptor, and adds the log interceptor depending on the log mode.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.evdevik.android.http.repository.BaseRemoteRepository
import com.evdevik.android.utils.L
import com.pelnorex.wealth.prowealth.domain.http.intercepter.HeaderInterceptor
import com.pelnorex.wealth.prowealth.domain.http.intercepter.LogInterceptor

open class ProBaseRepository : BaseRemoteRepository() {
    /**
     * Read from the system property prowealth.baseUrl, with a built-in default. It is initialized
     * before subclass fields, so their getService calls see it.
     */
    private val baseUrl = System.getProperty("prowealth.baseUrl", "https://www.service.example/mirovel/")

    fun <T> getService(service: Class<T>): T {
        // Request logging is only attached at verbose log modes
        return if (L.getMode() < 5) {
            // A mode below 5 adds LogInterceptor after HeaderInterceptor. A mode of 5 or above
            // sends headers only.
            super.getService(service, baseUrl, HeaderInterceptor(), LogInterceptor())
        } else {
            super.getService(service, baseUrl, HeaderInterceptor())
        }
    }
}
