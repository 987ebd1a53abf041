/*
 * Shows one line of text: initView sets the bar title, then fills info_text from a format string
 * using the two intent extras, bind_id first and statement second. The layout must hold title_view
 * and info_text for these lookups.
 */
package com.drabetro.cloud.integarl.activity;

import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * The member's exchanges ("bind_id") under the mall's exchange statement ("statement").
 */
public class MyExchangeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.area_info_activity;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.area_my_exchange);
        TextView info = findView(R.id.info_text);
        info.setText(getString(R.string.area_my_exchange_info, getIntent().getStringExtra("bind_id"), getIntent().getStringExtra("statement")));
    }
}
