/*
 * A mutable command bean. action is public and also has accessors, and nothing here checks that it
 * holds one of the three constants or that content is set for START.
 */
package com.drabetro.cloud.entities;

/**
 * 发给机器人的action指令
 */
public class RobotReadEntity {

    public static final int START  = 1;
    public static final int STOP   = -1;
    public static final int CHANGE = 2;

    /**发给机器人的指令，值为 START；STOP；CHANGE 其中的一个值*/
    public int action;
    /**当 action = START时，content为阅读的内容，为cms带过去的数据*/
    private String content;

    public int getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
