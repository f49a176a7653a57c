package com.garvarel.bigcore.data;

/** A script's request for more input (certificate, OTP, captcha) for the request's handler. */
public class BigRequestData {
    public String callback;
    public Object mapResult;
    public Object jobId;

    public BigRequestData(String callback, Object mapResult, Object jobId) {
        this.callback = callback;
        this.mapResult = mapResult;
        this.jobId = jobId;
    }
}
