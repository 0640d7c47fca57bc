/*
 * Submits an order as a multipart upload. When product details are given, it first checks the pay
 * amount against the product's minimum and step; then it builds text parts and JPEG file parts and
 * passes the list to the service. Failed checks come back as Flowable.error with a localized
 * message rather than as thrown exceptions, so they arrive on the subscriber's error path.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.AppManager
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException
import com.pelnorex.wealth.prowealth.domain.service.MakeOrderService
import com.pelnorex.wealth.prowealth.util.FormatUtil

import io.reactivex.Flowable

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MakeOrderRepository : ProBaseRepository() {

    private val makeOrderService: MakeOrderService = getService(MakeOrderService::class.java)

    /**
     * @param orderNo 订单id
     * @param payAmount 金额
     * @param orderRemark 支付备注
     * @param bankCards 银行卡正面
     * @param frontIdCard 身份证正面
     * @param backIdCard 身份证反面
     * @param paymentVouchers 支付凭证
     */
    fun makeOrder(
        orderNo: String,
        payAmount: Long,
        orderRemark: String,
        bankCards: String,
        frontIdCard: String,
        backIdCard: String,
        paymentVouchers: List<String>,
        productDetailResponse: ProductDetailResponse?
    ): Flowable<EmptyResponse> {
        // 金额不低于购买起点，且（当前金额 - 购买起点）% 递增金额 = 0 为符合递增要求
        productDetailResponse?.let { detailResponse ->
            if (payAmount < detailResponse.productInfo.investmentThreshold) {
                // The message shows the threshold after FormatUtil.yuan2Wan, truncated to an Int.
                val message = AppManager.getInstance().application.getString(
                    R.string.tip_buy_min_amount,
                    FormatUtil.yuan2Wan(detailResponse.productInfo.investmentThreshold).toInt()
                )
                return Flowable.error(IllegalRequestException(message))
            }
            // Example with a threshold of 100000 and an increment of 10000: 130000 gives 30000 %
            // 10000 = 0 and passes, while 125000 leaves 5000 and is rejected. Both sides are
            // widened to Long before the remainder is taken.
            if ((payAmount - detailResponse.productInfo.investmentThreshold.toLong()) % detailResponse.productInfo.incrementMoney.toLong() != 0L) {
                val message = AppManager.getInstance().application.getString(
                    R.string.tip_buy_per_graded,
                    FormatUtil.yuan2Wan(detailResponse.productInfo.incrementMoney).toInt()
                )
                return Flowable.error(IllegalRequestException(message))
            }
        }
        val parts = ArrayList<MultipartBody.Part>()
        val orderNoPart = MultipartBody.Part.createFormData("orderNo", orderNo)
        parts.add(orderNoPart)
        val payAmountPart = MultipartBody.Part.createFormData("payAmount", payAmount.toString())
        parts.add(payAmountPart)
        // An empty remark sends no orderRemark field at all, rather than an empty one.
        if (orderRemark.isNotEmpty()) {
            val orderRemarkPart = MultipartBody.Part.createFormData("orderRemark", orderRemark)
            parts.add(orderRemarkPart)
        }
        // Each file is labelled image/jpeg whatever its real type. OkHttp reads the file only when
        // the body is written, so a bad path fails during the upload, not here.
        val bankCardsPart = MultipartBody.Part.createFormData("bankCards", "bankCards", RequestBody.create(MediaType.parse("image/jpeg"), File(bankCards)))
        parts.add(bankCardsPart)
        val frontIdCardPart = MultipartBody.Part.createFormData("frontIdCard", "frontIdCard", RequestBody.create(MediaType.parse("image/jpeg"), File(frontIdCard)))
        parts.add(frontIdCardPart)
        val backIdCardPart = MultipartBody.Part.createFormData("backIdCard", "backIdCard", RequestBody.create(MediaType.parse("image/jpeg"), File(backIdCard)))
        parts.add(backIdCardPart)
        // Every voucher shares the field name paymentVouchers and is told apart only by file name;
        // for example, three paths give paymentVouchers0 to paymentVouchers2. An empty list adds
        // no voucher parts.
        paymentVouchers.forEachIndexed { index, payment ->
            val body = RequestBody.create(MediaType.parse("image/jpeg"), File(payment))
            val part = MultipartBody.Part.createFormData("paymentVouchers", "paymentVouchers$index", body)
            parts.add(part)
        }
        return makeOrderService.makeOrder(parts)
    }
}
