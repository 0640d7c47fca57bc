// Stand-in for Baidu OCR's OCR client (com.baidu.ocr.sdk, not served by the registry). Token and recognition are
// answered by Baidu's OCR server, which this host cannot reach: each request answers its listener once, at once,
// with an OCRError saying why it failed.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;

public class OCR {

    private static final String NO_SERVER = "the Baidu OCR server is not reachable";

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onError(new OCRError("access token: " + NO_SERVER));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        listener.onError(recognitionError(params.getImageFile()));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(recognitionError(params.getImageFile()));
    }

    private static OCRError recognitionError(File image) {
        if (image == null || !image.isFile()) {
            return new OCRError("no image to recognize: " + image);
        }
        return new OCRError("recognition: " + NO_SERVER);
    }
}
