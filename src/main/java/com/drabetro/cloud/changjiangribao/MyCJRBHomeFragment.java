/*
 * Extends the base me-tab fragment with two more rows, both of which require a signed-in member.
 * initView registers the rows. onClick first lets the base handle every click, then acts only on
 * these two ids.
 */
package com.drabetro.cloud.changjiangribao;

import android.view.View;

import com.drabetro.cloud.activities.FiveWebsiteMailActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.changjiangribao.xianda.activity.MyXianDaActivity;
import com.drabetro.cloud.fragments.MyHomeFragment;
import com.drabetro.cloud.listener.LoginType;

import cn.cjn.dmhp.R;

/**
 * The home "me" tab: MyHomeFragment plus the site mail and my-questions rows.
 */
public class MyCJRBHomeFragment extends MyHomeFragment {

    @Override
    protected void initView(View view) {
        super.initView(view);
        initItemLayout(R.id.my_website_mail);
        initItemLayout(R.id.my_xianda);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click, these two included, before the early return
        // below.
        super.onClick(v);
        if (v.getId() != R.id.my_website_mail && v.getId() != R.id.my_xianda) {
            return;
        }
        // both list the signed-in member's own items
        if (!AccountUtils.isLogin(currentActivity)) {
            // A guest is sent to login instead, and this code does not open the chosen screen
            // after login.
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
        } else {
            openActivity(v.getId() == R.id.my_website_mail ? FiveWebsiteMailActivity.class : MyXianDaActivity.class);
        }
    }
}
