// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.http.response.CyanBaseResp: base of every Changyan answer.
package com.sohu.cyan.android.sdk.http.response;

import java.io.Serializable;

public class CyanBaseResp implements Serializable {
}
