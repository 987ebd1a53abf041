/*
 * Reuses the posts screen and changes only the title and the fragment. The fragment is a Flutter
 * fragment whose "route" argument selects the live list.
 */
package com.drabetro.cloud.changjiangribao.couqu;

import android.os.Bundle;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.list.fragment.BaseFlutterFragment;
import com.drabetro.cloud.changjiangribao.paoquan.activity.MyPostsActivity;

/**
 * The member's CouQu lives: the Flutter page of route "/my_live" under a title.
 */
public class MyCouQuLiveActivity extends MyPostsActivity {

    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView, which must already have created titleView.
        titleView.setTitle(R.string.area_my_couqu_live);
    }

    @Override
    protected BaseFragment createFragment() {
        BaseFlutterFragment fragment = new BaseFlutterFragment();
        Bundle args = new Bundle();
        args.putString("route", "/my_live");
        fragment.setArguments(args);
        return fragment;
    }
}
