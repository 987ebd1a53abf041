// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.http.response.TopicCommentsResp: one comment page of a topic.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicCommentsResp extends CyanBaseResp {
    public long topic_id;
    public int cmt_sum;
    public ArrayList<Comment> comments;
}
