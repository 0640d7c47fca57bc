package com.pelnorex.wealth.prowealth.domain.repository

import com.evdevik.android.http.repository.BaseRemoteRepository
import com.evdevik.android.utils.L
import com.pelnorex.wealth.prowealth.domain.http.intercepter.HeaderInterceptor
import com.pelnorex.wealth.prowealth.domain.http.intercepter.LogInterceptor

/**
 * Every repository gets its services here, so all share one base URL and always carry
 * HeaderInterceptor.
 */
open class ProBaseRepository : BaseRemoteRepository() {
    fun <T> getService(service: Class<T>): T {
        // Request logging is only attached at verbose log modes
        return if (L.getMode() < 5) {
            // Modes below 5 pass LogInterceptor after HeaderInterceptor.
            super.getService(service, "https://www.service.example/mirovel/", HeaderInterceptor(), LogInterceptor())
        } else {
            super.getService(service, "https://www.service.example/mirovel/", HeaderInterceptor())
        }
    }
}
