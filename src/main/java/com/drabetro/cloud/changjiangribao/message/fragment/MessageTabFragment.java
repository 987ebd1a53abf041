/*
 * Hosts three tabs (notices, messages and journalists) in a ViewPager linked to a
 * TabPageIndicator, and adds a search icon that opens the news search screen. The pager adapter
 * builds its fragments once, when it is constructed, and gives each tab a title based on the
 * fragment's type.
 */
package com.drabetro.cloud.changjiangribao.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.adapters.LazyFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.search.CJRBSearchNewsActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MessageTabFragment extends BaseFragment {

    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.message_tab_indicator)
    TabPageIndicator messageTabIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.message_tab_fragment;
    }

    @Override
    protected void initView(View view) {
        // onClick is reached through this fragment as the listener, so the base class must supply
        // the click-listener type.
        search.setOnClickListener(this);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // The adapter must already be set, since the indicator reads the pager's count and page
        // titles from it.
        messageTabIndicator.setViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search) {
            startActivity(new Intent(currentActivity, CJRBSearchNewsActivity.class));
        }
    }

    private class TabPagerAdapter extends LazyFragmentPagerAdapter {
        /**
         * List order fixes the tab order: 0 notices, 1 messages, 2 journalists.
         */
        private List<BaseFragment> fragments = new ArrayList<>();

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            fragments.add(new MessageNoticeFragment());
            fragments.add(new MessageHomeFragment());
            fragments.add(new JournalistFragment());
        }

        @Override
        public Fragment getFragment(int position) {
            // Returns the same instance each time instead of creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            BaseFragment fragment = fragments.get(position);
            // Titles follow the fragment's type rather than its position; any fragment that is
            // neither of the first two types gets the journalist title.
            if (fragment instanceof MessageNoticeFragment)
                return getString(R.string.notice);
            else if (fragment instanceof MessageHomeFragment)
                return getString(R.string.message);
            else
                return getString(R.string.at_journalist);
        }
    }
}
