// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.http.response.SubmitResp: answer to a submitted comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp extends CyanBaseResp {
    public long id;
    public int error_code;
}
