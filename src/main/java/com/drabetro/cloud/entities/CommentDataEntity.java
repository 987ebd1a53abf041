/*
 * Holds one page of a topic's comments in a Cyan SDK response: totals, the hot comments and the
 * ordinary list, both of which can nest replies.
 */
package com.drabetro.cloud.entities;

import com.sohu.cyan.android.sdk.http.response.CyanBaseResp;

import java.util.ArrayList;

public class CommentDataEntity extends CyanBaseResp {
  /**
   * 新闻ID
   */
  public long topic_id;
  /**
   * 总评论数
   */
  public int cmt_sum;
  /**
   * 参与数
   */
  public int participation_sum;
  /**
   * 总页数
   */
  public int total_page_no;
  /**
   * 分享数
   */
  public int share_sum;
  /**
   * 热门评论列表，评论内递归嵌套子评论
   */
  public ArrayList<CommentEntity> hots;
  /**
   * 评论列表，评论内递归嵌套子评论
   */
  public ArrayList<CommentEntity> comments;
}
