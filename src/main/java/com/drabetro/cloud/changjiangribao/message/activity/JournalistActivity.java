/*
 * Shows a two-column staggered list of news items for one journalist, whose account arrives as the
 * serialized intent extra "Journalist". initData reads that account, initView uses its real name
 * as the title and wires the refresh layout, loading view and adapter, and afterViewInit shows the
 * loading state and requests page 1. The shared page counter drives paging: refresh resets it to
 * 1, a load that reports another page advances it, and a page 1 result replaces the adapter
 * contents while later pages are appended. Tapping an item marks it read and opens the detail
 * screen over the whole adapter list, but only when the network is available.
 */
package com.drabetro.cloud.changjiangribao.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangribao.list.adapter.StaggeredNewsAdapter;
import com.drabetro.cloud.db.NewsReadUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.player.PauseOnRecyclerViewScrollListener;

public class JournalistActivity extends BaseFragmentActivity implements LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnRefreshLoadMoreListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.recycler_view)
    RecyclerViewWithHeaderFooter recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private AccountEntity journalist;
    private StaggeredNewsAdapter adapter;
    /**
     * Next page to request, starting at 1; it only advances when the server reports another page,
     * so it never runs past the last one.
     */
    private int page = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView and loadData both dereference this account, so the activity must be started
        // with the "Journalist" extra set; without it initView throws.
        journalist = (AccountEntity) getIntent().getSerializableExtra("Journalist");
    }

    @Override
    protected void initView() {
        titleView.setTitle(journalist.getTruename());
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        loadingView.setFailedClickListener(this);
        // Two columns stacked vertically, which gives the staggered two-column layout.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new StaggeredNewsAdapter(this, recyclerView);
        // Item taps come back to this activity's itemClick.
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addScrollListener(new PauseOnRecyclerViewScrollListener(ImageLoader.getInstance(), true, true));
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        loadData();
    }

    private void loadData() {
        // The request is keyed on the journalist's real name and asks for 20 items per page; the
        // result is delivered through the subscriber bound to this activity.
        CTMediaCloudRequest.getInstance().journalistHome(journalist.getTruename(), page, 20, NewsItemEntity.class, new CmsBackgroundSubscriber<NewsItemEntity>(JournalistActivity.this) {
            @Override
            public void onFailure(String error) {
                // Both indicators are finished because this load may have come from either a
                // pull-to-refresh or a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // The failed view only replaces the screen on the first page; on a failed
                // load-more the items already shown stay visible.
                if (page == 1) {
                    loadingView.showFailed();
                }
            }

            @Override
            public void onSuccess(NewsItemEntity result) {
                showResult(result);
            }

            public void showResult(NewsItemEntity result) {
                // A null result, a null list and an empty list all count as "no items".
                if (result == null || result.getLists() == null || result.getLists().size() == 0) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    // An empty first page shows the empty state, while an empty later page just
                    // hides the loading view and keeps the existing items.
                    if (page == 1) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.stopLoading();
                    }
                } else {
                    loadingView.stopLoading();
                    // Page 1 clears the adapter first, so a refresh replaces the list instead of
                    // appending to it; for example, after three pages a refresh sets page to 1,
                    // and the response replaces all items and sets page to 2 if more follow.
                    if (page == 1) {
                        adapter.clear();
                    }
                    adapter.addData(result.getLists());
                    if (result.isNextpage()) {
                        page++;
                    }
                    // When the server reports no next page, marking no more data stops further
                    // auto load-more calls, so the unchanged page is not requested again.
                    smartRefreshLayout.setNoMoreData(!result.isNextpage());
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    // Load the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    // Reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onFailedClick() {
        // Retry shows the loading view again and requests the current page, which is still 1
        // because the failed view only appears for page 1.
        loadingView.startLoading();
        loadData();
    }

    @Override
    public void itemClick(int position, View view) {
        NewItem item = adapter.getItem(position);
        // Items with appid 1234 return early, so they are neither marked read nor opened.
        if (item.getAppid() == 1234) {
            return;
        }
        // The item is marked read before the network check, so it is marked even if the detail
        // screen then cannot be opened.
        NewsReadUtils.markItemReaded(JournalistActivity.this, view, item);
        openNewsDetail(this, position);
    }


    protected void openNewsDetail(Context context, int pos) {
        // With no network a toast is shown and nothing is opened.
        if (!AppUtil.isNetworkAvailable(context)) {
            ToastUtils.show(this, getString(R.string.nonet));
            return;
        }
        // The detail screen receives the tapped position together with the adapter's full current
        // list.
        ActivityUtils.startNewsDetailActivity(JournalistActivity.this, pos, adapter.getList());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_journalist_ativity;
    }

    @Override
    public void onClick(View v) {

    }
}
