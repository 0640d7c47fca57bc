package com.pelnorex.wealth.prowealth.domain.bean;

/**
 * The envelope of every server answer: rtnData holds the payload, rtnMsg the text shown when
 * success is false.
 */
public class ResponseBean {

    private boolean success;

    private String rtnMsg;

    private Object rtnData;

    public boolean isSuccess() {
        return success;
    }

    public String getRtnMsg() {
        return rtnMsg;
    }

    public Object getRtnData() {
        return rtnData;
    }
}
