/*
 * Shows one report taken from the serializable "entity" extra, putting its report id and brand id
 * into a single formatted string.
 */
package com.drabetro.cloud.broken.activities;

import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.views.TitleView;

/**
 * One report ("entity" extra, a BrokeItem): its number and the column it was sent to.
 */
public class BrokeDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.area_info_activity;
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.area_broke_detail_title);
        BrokeItem item = (BrokeItem) getIntent().getSerializableExtra("entity");
        TextView info = findView(R.id.info_text);
        // When the extra is missing, the text view keeps its layout text. An extra of another type
        // fails at the cast above.
        if (item != null) {
            info.setText(getString(R.string.area_broke_detail, item.getReportid(), item.getBrand_id()));
        }
    }
}
