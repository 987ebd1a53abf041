// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.exception.CyanException: a failed Changyan request.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
    public int error_code;
    public String error_msg;

    public CyanException() {
    }

    public CyanException(int errorCode, String errorMsg) {
        super(errorMsg);
        error_code = errorCode;
        error_msg = errorMsg;
    }
}
