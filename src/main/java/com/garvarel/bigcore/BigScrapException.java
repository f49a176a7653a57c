package com.garvarel.bigcore;

import android.util.Pair;

/**
 * Exception class for BigScrap.
 * 빅스크랩을 위한 익셉션 정의
 *
 */
public class BigScrapException extends Exception {

    /**
     * Set only by the Pair constructors. With the String constructors, getErrorCode returns "".
     */
    private String code = "";

    /**
     * BigException 생성자
     *
     * @param errCode Pair<String, String> 형태로 code 와 message 를 포함하고 있다.
     *                message 의 경우 @{@link Pair#second} 에 해당한다.
     */
    public BigScrapException(Pair<String, String> errCode) {
        super(errCode.second);
        code = errCode.first;
    }

    public BigScrapException(Pair<String, String> errCode, Throwable throwable) {
        super(errCode.second, throwable);
        code = errCode.first;
    }

    public BigScrapException(String msg) {
        super(msg);
    }

    public BigScrapException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public String getErrorCode() {
        return code;
    }
}
