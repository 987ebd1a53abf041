// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.entity.AccountInfo: the app user who logs in to Changyan.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    /** The app's own user id. */
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
