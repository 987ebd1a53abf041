package com.drabetro.cloud.changjiangribao.paoquan.activity;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragment;

/**
 * The member's own complaints (appid 801).
 */
public class MyComplaintsActivity extends MyPostsActivity {

    @Override
    protected void initView() {
        super.initView();
        titleView.setTitle(R.string.area_my_complaints);
    }

    @Override
    protected BaseFragment createFragment() {
        return MyPostsFragment.newInstance(ComplaintsActivity.APP_ID);
    }
}
