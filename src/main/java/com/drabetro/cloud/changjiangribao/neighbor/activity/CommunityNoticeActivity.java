/*
 * Shows a paged list of notices for the community id passed in the intent, with SmartRefreshLayout
 * handling pull-to-refresh and auto load-more. pageIndex holds the next page to fetch. A refresh
 * resets it to 1, and each successful page advances it only when the server reports another page.
 * Page 1 results replace the list, while later pages are appended. Tapping a notice opens the
 * detail screen with its id.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangribao.neighbor.adapter.NoticeAdapter;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NoticeEntity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NoticeListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class CommunityNoticeActivity extends BaseFragmentActivity implements LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnRefreshLoadMoreListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loading_view)
    LoadingView loadingView;

    private NoticeAdapter noticeAdapter;
    private int communityId;
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_community_notice_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // -1 when the extra is absent.
            communityId = getIntent().getIntExtra("communityId", -1);
        }
    }

    @Override
    protected void initView() {
        titleView.setTitle(R.string.community_notice);
        loadingView.setFailedClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new NoticeAdapter(this);
        noticeAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(noticeAdapter);
    }

    @Override
    protected void afterViewInit() {
        // autoRefresh fires onRefresh, which performs the first load.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailedClick() {
        loadingView.stopLoading();
        // Retries from the first page through the same refresh path.
        smartRefreshLayout.autoRefresh();
    }

    // load the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNotices();
    }

    // reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadNotices();
    }

    private void loadNotices() {
        CTMediaCloudRequest.getInstance().communityNoticeList(communityId, pageIndex, NoticeListEntity.class, new CmsSubscriber<NoticeListEntity>(this) {
            @Override
            public void onSuccess(NoticeListEntity entity) {
                handleNoticeList(entity);
            }

            public void handleNoticeList(NoticeListEntity entity) {
                // Both indicators are finished, because either a refresh or a load-more may have
                // started this request.
                finishRefreshing();
                loadingView.stopLoading();
                // An empty result shows the empty view only on page 1. On a later page it just
                // stops, leaving the list and the no-more-data flag as they were.
                if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
                    if (pageIndex == 1) {
                        loadingView.showEmpty();
                    }
                    return;
                }

                // Page 1 clears old items first, so a refresh replaces the list instead of
                // appending duplicates.
                if (pageIndex == 1) {
                    noticeAdapter.clearData();
                }
                noticeAdapter.addData(entity.getList());
                // Example: page 1 with nextpage true moves pageIndex to 2, and the next load-more
                // fetches page 2. If page 2 reports no next page, pageIndex stays 2 and
                // no-more-data stops further load-more.
                if (entity.isNextpage()) {
                    pageIndex++;
                }
                smartRefreshLayout.setNoMoreData(!entity.isNextpage());
            }

            @Override
            public void onFailure(String message) {
                finishRefreshing();
                // A failure on a later page only stops the indicators and keeps the items already
                // shown.
                if (pageIndex == 1) {
                    loadingView.showFailed();
                }

            }
        });
    }

    private void finishRefreshing() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }


    @Override
    public void itemClick(int position, View v) {
        Intent intent = new Intent(this, CommunityNoticeDetailActivity.class);
        NoticeEntity entity = noticeAdapter.getItem(position);
        // The detail screen reads this int extra as the notice id.
        intent.putExtra("id", entity.getId());
        startActivity(intent);
    }
}
