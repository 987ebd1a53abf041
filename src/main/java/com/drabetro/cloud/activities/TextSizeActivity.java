/*
 * Shows the stored text size as a checked radio button and writes every new choice back; the
 * stored number is the position of that button's id in OPTIONS.
 */
package com.drabetro.cloud.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.views.TitleView;

import cn.cjn.dmhp.R;

/**
 * Picks the article text size (0 small, 1 normal, 2 large), kept in the app settings.
 */
public class TextSizeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] OPTIONS = {R.id.text_size_small, R.id.text_size_normal, R.id.text_size_large};

    @Override
    protected int getLayoutId() {
        return R.layout.aty_text_size;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.text_size);
        RadioGroup group = findView(R.id.text_size_group);
        ((RadioButton) findView(OPTIONS[SharePreferenceHelper.getTextSize(this)])).setChecked(true);
        // The listener is set only after the stored button is checked, so showing the current
        // value doesn't write it back.
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < OPTIONS.length; i++) {
            // Choosing the large button stores 2, its position in OPTIONS.
            if (OPTIONS[i] == checkedId) {
                SharePreferenceHelper.setTextSize(this, i);
            }
        }
    }
}
