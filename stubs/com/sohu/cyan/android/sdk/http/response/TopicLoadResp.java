// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.http.response.TopicLoadResp: a topic with its first comment page.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicLoadResp extends CyanBaseResp {
    public long topic_id;
    public int cmt_sum;
    public int participation_sum;
    public int share_sum;
    public int total_page_no;
    public ArrayList<Comment> hots;
    public ArrayList<Comment> comments;
}
