// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.entity.Comment: one comment of a topic.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {
    public long comment_id;
    public long topic_id;
    public long create_time;
    public String content;
    public int support_count;
    public int oppose_count;
    public int reply_count;
    public boolean top;
    public String ip;
    public String ip_location;
    public String from;
    public Passport passport;
    public float score;
    public String metadata;
    public long reply_id;
    public ArrayList<Attachment> attachments;
    /** For a reply: the comment it answers. */
    public ArrayList<Comment> comments;
    /** Replies to this comment. */
    public ArrayList<Comment> childComment;
}
