/*
 * Immutable logout outcome: the numeric code and the message are fixed in the constructor.
 */
package com.norrazo.lib.cp;

/**
 * 注销结果，code 1 为成功。
 */
public class LogoutResult {

    private final int code;
    private final String resultMsg;

    public LogoutResult(int code, String resultMsg) {
        this.code = code;
        this.resultMsg = resultMsg;
    }

    public int getCode() {
        return code;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
