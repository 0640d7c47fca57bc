// Stand-in for Baidu OCR's AccessToken (com.baidu.ocr.sdk, not served by the registry); the app reads nothing of it.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
