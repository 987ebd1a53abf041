// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.entity.Passport: the author of a comment.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class Passport implements Serializable {
    public long user_id;
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
