package com.garvarel.bigcore.data;

/** An error for the request's handler: result code and message. */
public class BigMessageData {
    public String code;
    public String message;

    public BigMessageData(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
