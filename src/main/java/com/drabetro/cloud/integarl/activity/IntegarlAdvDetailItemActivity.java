/*
 * Shows one mall advert as a titled text screen, formatting the "flash_id" extra into a text
 * resource on the shared info layout.
 */
package com.drabetro.cloud.integarl.activity;

import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * One advertised item of the mall ("flash_id" extra).
 */
public class IntegarlAdvDetailItemActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.area_info_activity;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.area_adv_detail);
        TextView info = findView(R.id.info_text);
        // A missing "flash_id" extra is passed to getString as null.
        info.setText(getString(R.string.area_adv_detail_info, getIntent().getStringExtra("flash_id")));
    }
}
