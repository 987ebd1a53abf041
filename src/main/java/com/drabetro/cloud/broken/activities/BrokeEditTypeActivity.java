/*
 * Starts from the "isPublic" extra, which defaults to public, and returns the new choice as soon
 * as the selection changes. Going back without changing anything returns no data.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * Chooses whether a report is published openly or anonymously ("isPublic" in and out).
 */
public class BrokeEditTypeActivity extends BaseActivity {
    private boolean isPublic;

    @Override
    protected int getLayoutId() {
        return R.layout.broke_edit_type_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isPublic = getIntent().getBooleanExtra("isPublic", true);
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.area_publish_type);
        RadioGroup group = findView(R.id.type_group);
        // The initial check is made before the listener is attached, so it does not return a
        // result and close the screen.
        group.check(isPublic ? R.id.type_public : R.id.type_anonymity);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            Intent data = new Intent();
            // Any checked id other than type_public is returned as anonymous.
            data.putExtra("isPublic", checkedId == R.id.type_public);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
