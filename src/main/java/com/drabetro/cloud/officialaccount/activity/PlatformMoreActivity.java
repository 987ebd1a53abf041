/*
 * Lists official accounts in a recycler view and opens one on a tap. afterViewInit starts the
 * first load through onFailedClick, which is also the loading view's retry, so the first load and
 * a retry share one path. request is the fetch that subclasses override, together with itemClick,
 * to change what is listed and what a tap opens. Each load replaces the whole list.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.list.adapter.NewsListAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

/**
 * All official accounts in one list; a tap opens the account.
 */
public class PlatformMoreActivity extends BaseActivity implements RefreshContract.OnLoadMoreListener, LoadingView.FailedClickListener {
    /**
     * Protected so subclasses reuse the same title bar, loading view and adapter.
     */
    protected TitleView titleView;
    protected LoadingView loadingView;
    protected NewsListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.area_list_activity;
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.platform_account);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        RecyclerViewWithHeaderFooter recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsListAdapter(this, recyclerView);
        // Taps on rows come back to this activity's itemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // The first load goes through the same method as the retry button.
        onFailedClick();
    }

    @Override
    public void onFailedClick() {
        // The spinner shows before each fetch; onSuccess or onFailure then sets the end state.
        loadingView.startLoading();
        request(new CmsSubscriber<NewsItemEntity>(this) {
            @Override
            public void onSuccess(NewsItemEntity data) {
                // The old list is dropped before the check. An empty answer after a full one
                // therefore leaves the list empty rather than showing the old rows.
                adapter.clearList();
                // A null answer, a null list and an empty list all count as empty.
                if (data == null || data.getLists() == null || data.getLists().isEmpty()) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.stopLoading();
                adapter.appendList(data.getLists());
            }

            @Override
            public void onFailure(String message) {
                loadingView.showFailed();
            }
        });
    }

    /**
     * The fetch behind both the first load and a retry. PublicPlatformDetailActivity overrides it
     * to ask for one account's articles instead.
     */
    protected void request(CmsSubscriber<NewsItemEntity> subscriber) {
        CTMediaCloudRequest.getInstance().platformList(AccountUtils.getMemberId(this), NewsItemEntity.class, subscriber);
    }

    @Override
    public void itemClick(int position, View view) {
        // The row's content id becomes the "accountid" extra, which PublicPlatformDetailActivity
        // reads back for its request.
        NewItem item = adapter.getItem(position);
        Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
        intent.putExtra("accountid", item.getContentid());
        startActivity(intent);
    }
}
