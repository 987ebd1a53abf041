/*
 * Hosts a news search screen where a history-and-hot-terms panel collects the query and a four-tab
 * pager shows the results. When the panel reports a search, performSearch stores the keyword,
 * swaps the panel for the results area and hands the keyword to the pager adapter, which pushes it
 * to every tab's fragment. A load-failure click repeats the last search with the stored keyword. A
 * non-cancel state change returns to the history list. The adapter builds all four fragments up
 * front, so a keyword can reach tabs whose views are not created yet.
 */
package com.drabetro.cloud.changjiangribao.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.adapters.LazyFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.comment.ScreenUtils;
import com.drabetro.cloud.views.LoadingView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CJRBSearchNewsActivity extends BaseFragmentActivity implements CJRBSearchHistoryHotView.SearchViewListener, LoadingView.FailedClickListener {
    @BindView(R.id.tab_indicator_view)
    TabPageIndicator tabIndicatorView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.search_result_view)
    LinearLayout searchResultView;
    @BindView(R.id.search_history_hot_view)
    CJRBSearchHistoryHotView searchHistoryHotView;
    /**
     * Last searched term, kept so onFailedClick can send the same query again.
     */
    private String keyword;
    private SearchPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cjrb_aty_five_search_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ScreenUtils.setStatusBarColor(this, Color.WHITE, true);
    }

    @Override
    protected void initView() {
        searchHistoryHotView.setSearchViewListener(this);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of four covers every page beside the selected one, so no tab
        // falls outside the retained range.
        viewPager.setOffscreenPageLimit(4);
        // The indicator is attached after the adapter is set because it reads the page titles from
        // that adapter.
        tabIndicatorView.setViewPager(viewPager);

    }

    @Override
    protected void afterViewInit() {
        searchHistoryHotView.showKeyboard();
        // Asks the window to keep the soft keyboard visible whenever it has input focus, so typing
        // can start at once.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onSearchStateChanged(boolean cancel) {
        // true ends the screen; false hides the results area and brings back the history list
        // without clearing any tab's results.
        if (cancel) {
            this.finishActi(CJRBSearchNewsActivity.this, 1);
        } else {
            searchResultView.setVisibility(View.GONE);
            searchHistoryHotView.showHistoryList();
        }
    }

    @Override
    public void onSearch(String key) {
        performSearch(key);
    }

    private void performSearch(String key) {
        keyword = key;
        searchHistoryHotView.hideHistoryList();
        searchResultView.setVisibility(View.VISIBLE);
        // Every tab receives the same keyword, so switching tabs shows results for the same query.
        pagerAdapter.setKeyword(key);
        searchHistoryHotView.enableSearchInput();
    }

    @Override
    public void onFailedClick() {
        performSearch(keyword);
    }

    @Override
    public void onHistoryCleared() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A non-static inner class, so its field initializers can call the activity's getResources().
     * titles and fragments are filled in the same order: index 0 news, 1 posts, 2 answers and
     * responses, 3 cou qu.
     */
    class SearchPagerAdapter extends LazyFragmentPagerAdapter {
        private String[] titles = {getResources().getString(R.string.news),
                getResources().getString(R.string.post),
                getResources().getString(R.string.answer_and_response),
                getResources().getString(R.string.cou_qu)};

        private List<BaseFragment> fragments = new ArrayList<>();

        /**
         * Field initializers run before this body, so the fragments list already exists when
         * initFragments adds to it.
         */
        private SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            SearchResultFragment newsFragment = new SearchResultFragment();
            Bundle newsArgs = new Bundle();
            // The type value selects the request in SearchResultFragment.requestData: 0 news, 1
            // posts, 2 questions and answers.
            newsArgs.putInt("type", 0);
            newsFragment.setArguments(newsArgs);
            fragments.add(newsFragment);

            SearchResultFragment postFragment = new SearchResultFragment();
            Bundle postArgs = new Bundle();
            postArgs.putInt("type", 1);
            postFragment.setArguments(postArgs);
            fragments.add(postFragment);

            SearchResultFragment answerFragment = new SearchResultFragment();
            Bundle answerArgs = new Bundle();
            answerArgs.putInt("type", 2);
            answerFragment.setArguments(answerArgs);
            fragments.add(answerFragment);

            SearchCouQuResultFragment couQuFragment = new SearchCouQuResultFragment();
            Bundle couQuArgs = new Bundle();
            // The cou qu tab gets a route string instead of a type, and its fragment appends the
            // keyword to that route.
            couQuArgs.putString("route", "isfromsearch");
            couQuFragment.setArguments(couQuArgs);
            fragments.add(couQuFragment);
            notifyDataSetChanged();
        }

        /**
         * Each element is one of the two fragment kinds added in initFragments, so the cast in the
         * else branch holds for the three SearchResultFragment entries.
         */
        public void setKeyword(String key) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof SearchCouQuResultFragment)
                    ((SearchCouQuResultFragment)fragment).search(key);
                else
                ((SearchResultFragment)fragment).setKeyword(key);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles has one entry per fragment, so every position from 0 to getCount() - 1 is in
            // range.
            return this.titles[position];
        }
    }
}
