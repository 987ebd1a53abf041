/*
 * The same screen as the member's post list, with another title, a complaints fragment and a stamp
 * of when the list was opened.
 */
package com.drabetro.cloud.changjiangribao.paoquan.activity;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.SharePreferenceHelper;

/**
 * The member's own complaints (appid 801).
 */
public class MyComplaintsActivity extends MyPostsActivity {

    @Override
    protected void initView() {
        // Must run first: the parent binds titleView and adds the fragment from createFragment(),
        // and then this title replaces the default.
        super.initView();
        titleView.setTitle(R.string.area_my_complaints);
        // opening the list marks its notices as seen: the notice row counts only newer ones
        SharePreferenceHelper.setMyComplaintListStartDate(this);
    }

    @Override
    protected BaseFragment createFragment() {
        return MyPostsFragment.newInstance(ComplaintsActivity.APP_ID);
    }
}
