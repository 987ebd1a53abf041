package com.drabetro.cloud.activities;

import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.views.TitleView;

/**
 * One menu entry on a page of its own (opened by MenuUtils.openMenu): a title bar over the
 * fragment that TemplateManager picks for the entry.
 */
public class MenuActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.menu_activity;
    }

    @Override
    protected void initView() {
        MenuChildEntity entity = (MenuChildEntity) getIntent().getSerializableExtra("entity");
        TitleView titleView = findView(R.id.title_view);
        titleView.setVisibility(getIntent().getBooleanExtra("showTitle", true) ? View.VISIBLE : View.GONE);
        titleView.setTitle(entity == null ? null : entity.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, TemplateManager.createFragment(entity)).commit();
    }
}
