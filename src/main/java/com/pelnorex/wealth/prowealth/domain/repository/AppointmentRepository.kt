/*
 * Checks an appointment's payAmount against the product's investmentThreshold and incrementMoney
 * before passing the request to AppointmentService. When productDetailResponse is null, both
 * checks are skipped. A failed check returns a failing Flowable with IllegalRequestException,
 * whose message is a string resource filled with the amount converted by FormatUtil.yuan2Wan.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.AppManager
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.AppointmentRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException
import com.pelnorex.wealth.prowealth.domain.service.AppointmentService
import com.pelnorex.wealth.prowealth.util.FormatUtil
import io.reactivex.Flowable

class AppointmentRepository : ProBaseRepository() {

    private val appointmentService = getService(AppointmentService::class.java)

    fun appoint(request: AppointmentRequest, productDetailResponse: ProductDetailResponse?): Flowable<EmptyResponse> {
        if (productDetailResponse != null) {
            if (request.payAmount < productDetailResponse.productInfo.investmentThreshold.toLong()) {
                return Flowable.error(IllegalRequestException(AppManager.getInstance().application.getString(R.string.tip_buy_min_amount, FormatUtil.yuan2Wan(productDetailResponse.productInfo.investmentThreshold).toInt())))
            }
            // The amount above the threshold must be a whole multiple of incrementMoney. With
            // threshold 1000000 and increment 100000, 1200000 passes (200000 % 100000 = 0), but
            // 1250000 fails.
            if ((request.payAmount - productDetailResponse.productInfo.investmentThreshold.toLong()) % productDetailResponse.productInfo.incrementMoney.toLong() != 0L) {
                return Flowable.error(IllegalRequestException(AppManager.getInstance().application.getString(R.string.tip_buy_per_graded, FormatUtil.yuan2Wan(productDetailResponse.productInfo.incrementMoney).toInt())))
            }
        }
        return appointmentService.appoint(request)
    }
}
