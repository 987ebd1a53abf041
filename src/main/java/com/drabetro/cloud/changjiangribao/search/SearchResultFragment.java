/*
 * Lists paged search results for one category in a recycler view. The type argument picks the
 * request. setKeyword or a failure click restarts at page one, and scrolling to the end asks for
 * the next page through the same request. Each reply goes to a subscriber that stops the loading
 * states, shows the empty or failed state on a first page, or appends items and advances the page
 * index. Tapping an item marks it read, opens the detail screen over the whole list and reports
 * the click.
 */
package com.drabetro.cloud.changjiangribao.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.list.adapter.NewsListAdapter;
import com.drabetro.cloud.db.NewsReadUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

public class SearchResultFragment extends BaseFragment implements LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnLoadMoreListener {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerViewWithHeaderFooter recyclerView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    /**
     * pageSize is sent only with the news request. pageIndex is the page the next request asks
     * for; it starts at 1 and grows only when a reply says more pages exist.
     */
    protected int pageSize = 20;
    protected int pageIndex = 1;
    private RefreshContract<NewItem> adapter;
    private String keyword;
    /**
     * Stays 0, which means news, when there are no arguments to supply a type.
     */
    private int searchType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.cjrb_search_result_fragment;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            searchType = getArguments().getInt("type");
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, ImageLoader.getInstance(), true, true));
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh is off and only load-more at the bottom is enabled; a new search arrives
        // through setKeyword instead.
        smartRefreshLayout.setEnableRefresh(false);
        loadingView.setFailedClickListener(this);
        initAdapter();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Before the views are bound, only the keyword is stored; afterViewInit sends the first
        // request once the layout exists.
        if (smartRefreshLayout == null) return;
        refresh();
    }

    private void refresh() {
        // Resetting to page 1 makes the next reply clear the list before adding items.
        loadingView.startLoading();
        pageIndex = 1;
        requestData();
    }

    @Override
    protected void afterViewInit() {
        // A null or empty keyword sends no request, so a tab created before any search stays idle.
        if (TextUtils.isEmpty(keyword)) return;
        refresh();
    }

    protected void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new NewsListAdapter(currentActivity, recyclerView);
        // Item taps come back to this fragment's itemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    // type 1 searches posts, type 2 questions and answers, anything else news
    protected void requestData() {
        switch (searchType) {
            case 1:
                CTMediaCloudRequest.getInstance().cjrbSearchPost(keyword, pageIndex, NewsItemEntity.class, createSubscriber());
                break;
            case 2:
                CTMediaCloudRequest.getInstance().cjrbSearchAsk(keyword, pageIndex, NewsItemEntity.class, createSubscriber());
                break;
            default:
                CTMediaCloudRequest.getInstance().searchNewsListData(pageIndex, pageSize, keyword, NewsItemEntity.class, createSubscriber());
                break;
        }
    }

    protected CmsSubscriber createSubscriber() {
        return new CmsSubscriber<NewsItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsItemEntity newsItemEntity) {
                handleResult(newsItemEntity);
            }

            public void handleResult(NewsItemEntity entity) {
                // Both loading indicators stop before the empty check, so an empty reply does not
                // leave a spinner running.
                loadingView.stopLoading();
                finishLoading();
                if (isEmptyResult(entity)) {
                    // An empty later page adds nothing and leaves the current list and the
                    // no-more-data flag as they were.
                    if (pageIndex == 1) {
                        loadingView.showEmpty();
                    }
                    return;
                }
                appendItems(entity);
            }

            @Override
            public void onFailure(String msg) {
                // A failed first page shows the failed state, also over an earlier keyword's
                // results. A failed later page leaves the current list in place.
                if (pageIndex == 1) {
                    loadingView.showFailed();
                }
                finishLoading();
            }
        };
    }

    protected void appendItems(NewsItemEntity entity) {
        // Page 1 replaces the list, so results for an earlier keyword are dropped.
        if (pageIndex == 1) {
            adapter.clear();
        }
        for (NewItem newItem : entity.getLists()) {
            newItem.highlightWord = keyword;
        }
        adapter.appendList(entity.getLists());
        // For example, a page-1 reply with nextpage true moves pageIndex to 2 and keeps load-more
        // open. With nextpage false, pageIndex stays put and load-more is turned off.
        if (entity.isNextpage())
            pageIndex++;
        smartRefreshLayout.setNoMoreData(!entity.isNextpage());
    }

    protected boolean isEmptyResult(NewsItemEntity entity) {
        // A null reply, a null list and an empty list all count as empty.
        return entity == null || entity.getLists() == null || entity.getLists().size() == 0;
    }

    @Override
    public void itemClick(int position, View view) {
        // The item is marked read and the detail screen opens at this position over the full list;
        // the search-track call still runs when openNewsDetail stops because there is no network.
        NewItem item = adapter.getItem(position);
        NewsReadUtils.markItemReaded(currentActivity, view, item);
        openNewsDetail(currentActivity, position, adapter.getList());
        CTMediaCloudRequest.getInstance().searchTrack(item.getContentid(), item.getAppid(), item.getSiteid());
    }

    protected void openNewsDetail(Context context, int position, List<NewItem> items) {
        // Without a network, a toast is shown and no screen opens.
        if (!AppUtil.isNetworkAvailable(context)) {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
            return;
        }
        ActivityUtils.startNewsDetailActivity(currentActivity, position, items);
    }

    protected void finishLoading() {
        // Ends both the load-more and refresh animations, covering whichever one the request
        // started.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onFailedClick() {
        // Retries from the first page with the stored keyword.
        refresh();
    }

    // Requests the next page; the page index is kept from the last result
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData();    }
}
