/*
 * Shows one mall good as a titled text screen, formatting the "goods_id" and "statement" extras
 * into a text resource on the shared info layout.
 */
package com.drabetro.cloud.integarl.activity;

import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * One good of the mall ("goods_id") with the mall's exchange statement ("statement").
 */
public class IntegarlGoodDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.area_info_activity;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.area_goods_detail);
        TextView info = findView(R.id.info_text);
        // The two extras fill the format's arguments in this order; if either is missing, it is
        // passed as null.
        info.setText(getString(R.string.area_goods_detail_info, getIntent().getStringExtra("goods_id"), getIntent().getStringExtra("statement")));
    }
}
