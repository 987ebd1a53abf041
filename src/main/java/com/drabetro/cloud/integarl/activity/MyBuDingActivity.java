/*
 * Shows the member's points account as a titled text screen, formatting the "bind_id" and "credit"
 * extras into a text resource on the shared info layout.
 */
package com.drabetro.cloud.integarl.activity;

import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * The member's points account ("bind_id") in the mall's credit unit ("credit").
 */
public class MyBuDingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.area_info_activity;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.area_my_buding);
        TextView info = findView(R.id.info_text);
        // The bind id goes in as the first format argument and the credit as the second; a missing
        // extra is passed as null.
        info.setText(getString(R.string.area_my_buding_info, getIntent().getStringExtra("bind_id"), getIntent().getStringExtra("credit")));
    }
}
