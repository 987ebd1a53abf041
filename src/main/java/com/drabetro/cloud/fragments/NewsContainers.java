/*
 * Turns a menu entry into a swipeable channel pager: initData fills channels, and initView builds
 * the adapter and links it to the tab strip. A SparseArray of the pages that exist lets the
 * container pass tab pause, tab resume and scroll-to-top calls to whichever page is shown, tracked
 * by shownPage.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;

import java.util.ArrayList;
import java.util.List;

import cn.cjn.dmhp.R;

/**
 * The news tab: one page per channel of its menu entry (the "entity" argument), each page made by
 * TemplateManager from the channel's type. An entry without channels is one page of its own.
 */
public class NewsContainers extends BaseFragment {
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected final List<MenuChildEntity> channels = new ArrayList<>();
    /**
     * Live pages by position, kept in step by instantiateItem and destroyItem; a position with no
     * live page reads as null.
     */
    private final SparseArray<BaseFragment> pages = new SparseArray<>();
    /**
     * Starts at 0, the pager's first page, until another page is selected.
     */
    private int shownPage;

    @Override
    protected int getLayoutId() {
        return R.layout.news_containers;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MenuEntity entity = getArguments() == null ? null : (MenuEntity) getArguments().getSerializable("entity");
        // Cleared first so a second initData call does not append the channels again.
        channels.clear();
        if (entity != null && entity.getChilds() != null && !entity.getChilds().isEmpty()) {
            channels.addAll(entity.getChilds());
        } else if (entity != null) {
            // A menu entry with no channels becomes the single page itself; a null entry leaves
            // the list empty, and the pager then shows no pages.
            channels.add(entity);
        }
    }

    @Override
    protected void initView(View view) {
        tabLayout = findView(R.id.news_tab_layout);
        viewPager = findView(R.id.news_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TemplateManager.createFragment(channels.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Records the page here rather than in getItem, because FragmentPagerAdapter
                // reuses an existing fragment without calling getItem, and reused pages must be
                // tracked too. Every page is cast to BaseFragment, so TemplateManager must build
                // BaseFragment subclasses.
                Object page = super.instantiateItem(container, position);
                pages.put(position, (BaseFragment) page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                pages.remove(position);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return channels.get(position).getName();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pauses the page being left before resuming the new one. For example, swiping
                // from 0 to 2 pauses page 0, sets shownPage to 2 and resumes page 2; a page not
                // yet built is skipped.
                BaseFragment left = pages.get(shownPage);
                if (left != null) {
                    left.onFragmentPause();
                }
                shownPage = position;
                BaseFragment shown = pages.get(position);
                if (shown != null) {
                    shown.onFragmentResume();
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // The strip is hidden when there is one channel or none.
        tabLayout.setVisibility(channels.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** A second tap on the news tab goes to the top of the page shown and reloads it. */
    @Override
    public void scrollToTopRefresh() {
        BaseFragment page = pages.get(shownPage);
        if (page != null) {
            page.scrollToTopRefresh();
        }
    }

    /** Leaving the news tab pauses the page shown. */
    @Override
    public void onTabPauseFragment() {
        BaseFragment page = pages.get(shownPage);
        if (page != null) {
            page.onTabPauseFragment();
        }
    }

    @Override
    public void onTabResumeFragment() {
        BaseFragment page = pages.get(shownPage);
        if (page != null) {
            page.onTabResumeFragment();
        }
    }
}
