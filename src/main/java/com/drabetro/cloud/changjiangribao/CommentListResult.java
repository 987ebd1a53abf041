/*
 * Carries one page of comments plus a total_number count, exposed as public fields with no
 * accessors.
 */
package com.drabetro.cloud.changjiangribao;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A member's comments, one page, from the CMS or from Changyan.
 */
public class CommentListResult implements Serializable {
    public int total_number;
    public ArrayList<Comment> comments;
}
