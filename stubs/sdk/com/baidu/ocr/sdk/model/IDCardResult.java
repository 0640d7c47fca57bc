// Stand-in for Baidu OCR's IDCardResult (com.baidu.ocr.sdk, not served by the registry). Only the OCR server
// makes one, so this host never does.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private Word idNumber;
    private Word name;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
