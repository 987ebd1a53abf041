/*
 * Hosts the home tabs: setupTabs fills the tab bar, and each change reaches onTabItemChanged,
 * which records the entry, swaps fragments and updates the header. Fragments are built once per
 * index, cached in tabFragments, then hidden and shown instead of replaced, and they are told of
 * pauses and resumes by hand. A tap on the tab already shown refreshes it instead. The menu comes
 * from the "menu" extra or from AppData, and FeatureFlags.isAppRunning is true between onCreate
 * and onDestroy.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.comment.FeatureFlags;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.views.TabItemGroup;

import cn.cjn.dmhp.R;

/**
 * The home screen: a bottom tab bar over one fragment per tab, made when its tab is first chosen
 * and kept (hidden) when another tab is shown. The tab at homeTabIndex is the news tab.
 */
public abstract class HomeBaseActivity extends BaseActivity implements TabItemGroup.OnItemChangeListener {
    protected View titleBarView;
    protected View headerLeftView;
    protected TextView shareView;
    protected TextView headerTextView;
    protected TextView titleView;
    protected TabItemGroup tabItemGroup;
    /** The server's menu; its first entries are the first tabs. */
    protected ConsultStartDataEntity menuData;
    protected int homeTabIndex = 0;
    protected BaseFragment currentFragment;
    /** Set by the "skipRatePrompt" extra: no rate prompt this time. */
    protected boolean skipRatePrompt;
    /**
     * Keys are tab indexes; an entry stays until the activity ends, so state inside a tab survives
     * switching away.
     */
    private final SparseArray<BaseFragment> tabFragments = new SparseArray<>();
    private MenuEntity currentEntity;
    /**
     * Starts at 0, so the first back press always only shows the toast.
     */
    private long lastBackTime;

    /** While the home runs, a push opens its item straight away (JpushSplashActivity). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class runs
        // initData and initView.
        FeatureFlags.isAppRunning = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        FeatureFlags.isAppRunning = false;
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuData = (ConsultStartDataEntity) getIntent().getSerializableExtra("menu");
        // The extra wins; the cached start data is used only when the intent carries no menu.
        if (menuData == null) {
            menuData = AppData.getInstance().getStartData(this);
        }
        skipRatePrompt = getIntent().getBooleanExtra("skipRatePrompt", false);
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.home_title_bar);
        headerLeftView = findViewById(R.id.home_header_left);
        shareView = findView(R.id.home_header_share);
        headerTextView = findView(R.id.home_header_text);
        titleView = findView(R.id.home_header_title);
        headerLeftView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        setupTabs();
        setShareIconStyle();
    }

    @Override
    public void onClick(View v) {
        // The left header view opens the important-news list and the share view opens the search
        // screen, as the subclass names them.
        if (v.getId() == R.id.home_header_left) {
            startActi(importNewsClass());
        } else if (v.getId() == R.id.home_header_share) {
            startActi(searchActivityClass());
        }
    }

    /** Fills tabItemGroup with the tabs. */
    public abstract void setupTabs();

    @Override
    public void onTabItemChanged(LinearLayout group, int index, MenuEntity entity) {
        // Stored before onTabSelected because createTabFragment reads currentEntity when it builds
        // a new fragment.
        currentEntity = entity;
        onTabSelected(index);
        // Runs after the swap, since it compares currentFragment with the news tab's fragment.
        updateHeaderViews();
    }

    /** Shows the fragment of the tab at index, making it the first time. */
    protected void onTabSelected(int index) {
        BaseFragment fragment = tabFragments.get(index);
        // Choosing the tab already shown only scrolls it to the top and refreshes it; no
        // transaction is made.
        if (fragment != null && fragment == currentFragment) {
            fragment.scrollToTopRefresh();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            // The outgoing fragment is paused before it is hidden, and a cached incoming one is
            // resumed as it is shown.
            currentFragment.onTabPauseFragment();
            transaction.hide(currentFragment);
        }
        if (fragment == null) {
            fragment = createTabFragment(index, currentEntity);
            tabFragments.put(index, fragment);
            // A new fragment is added, not shown, and gets no onTabResumeFragment call; its own
            // start-up covers the first showing.
            transaction.add(R.id.home_container, fragment);
        } else {
            transaction.show(fragment);
            fragment.onTabResumeFragment();
        }
        // commitAllowingStateLoss lets a tab switch after the state has been saved go through
        // instead of throwing.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment createTabFragment(int index, MenuEntity entity) {
        // The "me" menu id beats every other rule, even on the home index.
        if (entity != null && entity.getMenuid() == TemplateManager.MENU_ID_ME) {
            return createHomeFragment();
        }
        boolean hasChannels = entity != null && entity.getChilds() != null && !entity.getChilds().isEmpty();
        // The home index, or any entry with child channels, gets a NewsContainers holding the
        // entry as "entity"; for example, an entry with three childs at index 2 becomes a channel
        // container.
        if (index == homeTabIndex || hasChannels) {
            NewsContainers containers = createNewsContainers();
            Bundle args = new Bundle();
            args.putSerializable("entity", entity);
            containers.setArguments(args);
            return containers;
        }
        // Anything else gets the fragment TemplateManager picks for the entry.
        return TemplateManager.createFragment(entity);
    }

    /** The title bar (with the home header) shows on the news tab only. */
    protected void updateHeaderViews() {
        // Compared by identity with the cached news fragment; before that tab is ever built, get
        // returns null and home is false.
        boolean home = currentFragment != null && currentFragment == tabFragments.get(homeTabIndex);
        titleBarView.setVisibility(home ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_header).setVisibility(home ? View.VISIBLE : View.GONE);
        // The title view is always hidden; the home header shows the entry's name in
        // headerTextView instead.
        titleView.setVisibility(View.GONE);
        headerTextView.setText(currentEntity == null ? "" : currentEntity.getName());
    }

    protected abstract void setShareIconStyle();

    protected abstract NewsContainers createNewsContainers();

    /** The news tab's fragment when it is the one shown, else null. */
    protected NewsContainers currentNewsContainers() {
        return currentFragment instanceof NewsContainers ? (NewsContainers) currentFragment : null;
    }

    protected abstract Class importNewsClass();

    protected abstract Class searchActivityClass();

    /** The "me" tab's fragment. */
    protected abstract BaseFragment createHomeFragment();

    /** Back twice within two seconds leaves the app. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // With lastBackTime at 10000, a press at 11500 (1500 ms later) finishes the activity,
            // while one at 12500 only restarts the window and shows the toast.
            if (now - lastBackTime > 2000) {
                lastBackTime = now;
                ToastUtils.show(this, getString(R.string.press_again_to_exit));
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
