// Stand-in for Baidu OCR's OnResultListener (com.baidu.ocr.sdk, not served by the registry).
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Told once per request: the result, or the error. */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
