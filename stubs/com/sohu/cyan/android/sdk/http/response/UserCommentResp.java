// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.http.response.UserCommentResp: the logged-in user's comments.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class UserCommentResp extends CyanBaseResp {
    public int total_number;
    public ArrayList<Comment> comments;
}
