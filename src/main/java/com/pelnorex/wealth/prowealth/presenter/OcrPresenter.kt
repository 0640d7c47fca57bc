/*
 * Drives card scanning. It opens the OCR SDK camera screen to capture a bank card or the front of
 * an ID card into one shared image file. When the capture returns, it runs the matching OCR call
 * on that file and reports the recognised text to the view. Each callback-based OCR call runs
 * inside a Flowable map step that blocks on a CountDownLatch until the callback fires, so the
 * answer or the error flows through wrapFlowable into an HttpDisposableSubscriber. The access
 * token is requested when the presenter is built. The fragment must forward its onActivityResult
 * here after startScanBankCard or startScanID.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.evdevik.android.utils.L
import com.pelnorex.wealth.prowealth.AppManager
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.IOcrView

import io.reactivex.Flowable

import java.io.File
import java.util.concurrent.CountDownLatch

class OcrPresenter : ProBasePresenter<IOcrView>() {

    companion object {
        /**
         * Shared by every instance and set only by the token callbacks. Once it is true, later
         * presenters skip the request; after a failure it stays false, so the next presenter built
         * tries again.
         */
        var hasGotToken = false
    }

    /**
     * Request codes handed to startActivityForResult and matched in onActivityResult to pick which
     * recognition to run, so the two values must differ.
     */
    private val REQUEST_CODE_BANKCARD: Int = 1

    private var REQUEST_CODE_ID_CARD_FRONT: Int = 2


    init {
        initAccessTokenWithAkSk()
    }

    /**
     * Returns at once if a token was already obtained. Otherwise it emits a single item whose map
     * step requests the token and yields the resulting flag; onSuccess only shows a toast when
     * that flag is false.
     */
    private fun initAccessTokenWithAkSk() {
        if (hasGotToken) {
            return
        }
        wrapFlowable(Flowable.just(true)
                .map {
                    val latch = CountDownLatch(1)
                    val context = AppManager.getInstance().application

                    OCR.getInstance(context).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
                        override fun onError(error: OCRError?) {
                            hasGotToken = false
                            latch.countDown()
                        }

                        override fun onResult(result: AccessToken?) {
                            hasGotToken = true
                            latch.countDown()
                        }
                    }, context, "YOUR_API_KEY", "YOUR_SECRET_KEY")
                    // Blocks until onError or onResult counts down. Without it, the map would emit
                    // hasGotToken before the callback had set it.
                    latch.await()
                    hasGotToken
                })
                .subscribeWith(object : HttpDisposableSubscriber<Boolean>(view) {

                    override fun onSuccess(response: Boolean) {
                        if (!hasGotToken) {
                            ToastUtil.show("获取ocr token失败")
                        }
                    }
                })
    }

    /**
     * Every scan writes to and reads from the same pic.jpg in the view context's files directory,
     * so each capture overwrites the previous one. The view must be attached because of the
     * non-null assertion.
     */
    private fun getFilePath(): String {
        return File(view!!.getFragmentContext().getFilesDir(), "pic.jpg").absolutePath
    }

    /**
     * The camera activity gets the output path and content type as extras, and its result comes
     * back to this fragment with REQUEST_CODE_BANKCARD.
     */
    fun startScanBankCard(fragment: Fragment) {
        val intent = Intent(fragment.context, CameraActivity::class.java)
        intent.putExtra("outputFilePath",
                getFilePath())
        intent.putExtra("contentType",
                "bankCard")
        fragment.startActivityForResult(intent, REQUEST_CODE_BANKCARD)
    }

    fun startScanID(fragment: Fragment) {
        val intent = Intent(fragment.context, CameraActivity::class.java)
        intent.putExtra("outputFilePath",
                getFilePath())
        intent.putExtra("contentType", "IDCardFront")
        fragment.startActivityForResult(intent, REQUEST_CODE_ID_CARD_FRONT)
    }

    /**
     * Returns early for cancelled or failed captures, and does nothing for unknown request codes.
     * For a known code it recognises the image stored at getFilePath.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == REQUEST_CODE_BANKCARD) {
            wrapFlowable(Flowable.just(true)
                    .map {
                        val latch = CountDownLatch(1)
                        var result = ""
                        var ocrError: OCRError? = null

                        val param = BankCardParams()
                        param.imageFile = File(getFilePath())
                        OCR.getInstance(view!!.getFragmentContext()).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
                            override fun onResult(bankCardResult: BankCardResult) {
                                L.o(this, "卡号：" + bankCardResult.bankCardNumber + " 类型："
                                        + bankCardResult.bankCardType.name + " 发卡行：" + bankCardResult.bankName)
                                // Spaces are stripped from the card number, so "6222 0000 1111"
                                // becomes "622200001111".
                                result = bankCardResult.bankCardNumber.replace(" ", "")
                                latch.countDown()
                            }

                            override fun onError(error: OCRError) {
                                ocrError = error
                                latch.countDown()
                            }
                        })
                        latch.await()
                        // An empty result means no card number was obtained. The stored OCR error,
                        // or one saying no card was recognised, is then thrown so it reaches
                        // onThrowable instead of onSuccess.
                        if (result.isEmpty()) {
                            throw ocrError ?: OCRError(view!!.getFragmentContext().getString(R.string.text_no_identify_bank_card))
                        } else {
                            return@map result
                        }
                    })
                    .subscribeWith(object : HttpDisposableSubscriber<String>(view) {

                        override fun onSuccess(response: String) {
                            view?.onScanSuccess(response)
                        }

                        override fun onThrowable(t: Throwable) {
                            super.onThrowable(t)
                            // On failure the user sees a fixed "no bank card identified" toast,
                            // while the view receives the error's own message.
                            ToastUtil.show(R.string.text_no_identify_bank_card)
                            view?.onScanFailure(t.message)
                        }
                    })

        } else if (requestCode == REQUEST_CODE_ID_CARD_FRONT) {
            // ID-card branch: same latch pattern as the bank-card branch, but it asks for the
            // front side and builds a combined string.
            wrapFlowable(Flowable.just(true)
                    .map {
                        val latch = CountDownLatch(1)
                        var result = ""
                        var ocrError: OCRError? = null

                        val param = IDCardParams()
                        param.imageFile = File(getFilePath())
                        // 设置身份证正反面
                        param.idCardSide = "front"
                        OCR.getInstance(view!!.getFragmentContext()).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
                            override fun onResult(idCardResult: IDCardResult) {
                                // The result is the ID number's words, a comma, then the name. It
                                // is never empty once onResult runs, because the comma is always
                                // present.
                                result = ("${idCardResult.idNumber.words}," + idCardResult.name)
                                latch.countDown()
                            }

                            override fun onError(error: OCRError) {
                                ocrError = error
                                latch.countDown()
                            }
                        })
                        latch.await()
                        // An empty result can only mean onError ran and stored the error, which is
                        // then thrown so it reaches onThrowable.
                        if (result.isEmpty()) {
                            throw ocrError!!
                        } else {
                            return@map result
                        }
                    })
                    .subscribeWith(object : HttpDisposableSubscriber<String>(view) {

                        override fun onSuccess(response: String) {
                            view?.onScanSuccess(response)
                        }

                        override fun onThrowable(t: Throwable) {
                            super.onThrowable(t)
                            // Unlike the bank-card branch, the toast here shows the error's own
                            // message.
                            ToastUtil.show(t.message)
                            view?.onScanFailure(t.message)
                        }
                    })
        }
    }

}
