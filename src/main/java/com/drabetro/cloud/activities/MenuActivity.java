/*
 * Shows one menu entry's fragment in a container under an optional title. The fragment comes from
 * TemplateManager and is put in place once in initView. Each time the activity's fragments resume,
 * the fragment in the container gets onFragmentResume.
 */
package com.drabetro.cloud.activities;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.views.TitleView;

/**
 * One menu entry on a page of its own (opened by MenuUtils.openMenu): a title bar over the
 * fragment that TemplateManager picks for the entry. The fragment is told each time it is shown,
 * as a news page is.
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
        // The title bar shows unless the intent sets "showTitle" to false.
        titleView.setVisibility(getIntent().getBooleanExtra("showTitle", true) ? View.VISIBLE : View.GONE);
        titleView.setTitle(entity == null ? null : entity.getName());
        // replace leaves one fragment in the container, which onResumeFragments then finds by the
        // container id.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, TemplateManager.createFragment(entity)).commit();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The check covers both a null lookup and a fragment that is not a BaseFragment; either is
        // skipped.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof BaseFragment) {
            ((BaseFragment) shown).onFragmentResume();
        }
    }
}
