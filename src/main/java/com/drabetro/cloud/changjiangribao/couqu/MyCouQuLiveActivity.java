package com.drabetro.cloud.changjiangribao.couqu;

import android.os.Bundle;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.list.fragment.BaseFlutterFragment;
import com.drabetro.cloud.views.TitleView;

/**
 * The member's CouQu lives: the Flutter page of route "/my_live" under a title.
 */
public class MyCouQuLiveActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.my_posts_activity;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.area_my_couqu_live);
        BaseFlutterFragment fragment = new BaseFlutterFragment();
        Bundle args = new Bundle();
        args.putString("route", "/my_live");
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
