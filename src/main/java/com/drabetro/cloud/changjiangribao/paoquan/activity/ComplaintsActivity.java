/*
 * Reuses the whole post editor and changes only the screen title and the app id sent with the
 * post.
 */
package com.drabetro.cloud.changjiangribao.paoquan.activity;

import cn.cjn.dmhp.R;

/**
 * Writes a complaint: a post with its own title and app id.
 */
public class ComplaintsActivity extends PostActivity {
    /**
     * Public so that the list of the member's complaints asks for the same id.
     */
    public static final int APP_ID = 801;

    @Override
    protected void initTitle() {
        titleView.setTitle(R.string.ming_hu_bi_ying);
    }

    @Override
    protected int getAppId() {
        return APP_ID;
    }
}
