// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.entity.Attachment: a picture attached to a comment.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class Attachment implements Serializable {
    public int type;
    public String url;
    public String info;
}
