/*
 * Describes one comment with its author, text, counts and attachments, with replies nested
 * recursively through comments. Because it is Serializable, Java serialization of it also needs
 * its Passport, Attachment and list contents to be serializable.
 */
package com.drabetro.cloud.entities;

import com.sohu.cyan.android.sdk.entity.Attachment;
import com.sohu.cyan.android.sdk.entity.Passport;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentEntity implements Serializable {

  /**
   * 添加评论的时间戳，整型，精确到毫秒
   */
  public long create_time;

  /**
   * 用户信息（唯一）
   */
  public Passport passport;

  /**
   * 评论ID
   */
  public long comment_id;

  /**
   * 评论内容
   */
  public String content;

  /**
   * 评论内容类型
   */
  public String metadata;

  /**
   * IP地址
   */
  public String ip_location;

  /**
   * ip地址
   */
  public String ip;

  /**
   * true:置顶;false:非置顶
   */
  public boolean top;

  /**
   * 状态，0未知，1通过，2待审，3屏蔽，4锁定
   */
  public int state = 1;

  /**
   * 支持数
   */
  public int support_count;

  /**
   * 反对数
   */
  public int oppose_count;

  /**
   * 回复的评论
   */
  public long reply_id;

  /**
   * 楼层
   */
  public float score;

  /**
   * 附加信息
   */
  public String from;

  /***
   * 图片实体
   */
  public ArrayList<Attachment> attachments;

  /**
   * 子评论
   */
  public ArrayList<CommentEntity> comments;


  //以下字段供本地用
  public int reply_count;//回复个数
  public ArrayList<CommentEntity> childComment;//子评论
  public boolean isShowAll;//显示子评论
}
