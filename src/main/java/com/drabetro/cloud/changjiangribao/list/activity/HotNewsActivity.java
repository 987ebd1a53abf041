/*
 * Shows the hot-news list for one list entry passed in the launching intent. initData reads the
 * serialized NewItem extra into listId, idV3Id and title, and initView wires the views and
 * adapter. afterViewInit starts an automatic refresh, which reaches onRefresh and then
 * loadHotNews. On success the subscriber stops the indicators and showHotNews sizes the header
 * image and fills the adapter; on failure it shows the failed state, and tapping it runs the
 * refresh again. initData has to run before initView, because initView puts title on the title
 * bar.
 */
package com.drabetro.cloud.changjiangribao.list.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.list.adapter.NewsListAdapter;
import com.drabetro.cloud.changjiangribao.list.entity.HotNewsEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * @Description: 热点新闻
 */

public class HotNewsActivity extends BaseActivity implements LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnRefreshListener {
    protected LoadingView loadingView;
    //刷新布局
    protected SmartRefreshLayout refreshLayout;
    private ImageView topThumbView;
    private RecyclerView recyclerView;
    private TitleView titleView;
    /**
     * Filled from the intent's NewItem; if the extra is absent they keep 0 and null, and the
     * request then sends "0".
     */
    protected int listId;
    private int idV3Id;
    protected NewsListAdapter adapter;
    protected String title;
    private NewItem newItem;

    @Override
    protected int getLayoutId() {
        return R.layout.hot_news_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Reads the extra under the key "NewItem"; any other key or a missing extra leaves
            // newItem null.
            newItem = (NewItem) getIntent().getSerializableExtra("NewItem");
        }
        if (newItem != null) {
            listId = newItem.getListid();
            idV3Id = newItem.getIdv3id();
            title = newItem.getTitle();
        }
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        titleView.setTitle(title);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled, so each load replaces the whole list instead of
        // appending a page.
        refreshLayout.setEnableLoadMore(false);
        topThumbView = findViewById(R.id.top_thumb_view);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsListAdapter(this);
        // The activity itself receives item taps through itemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // The first load uses the same path as a pull: autoRefresh shows the indicator and calls
        // onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFailedClick() {
        loadingView.stopLoading();
        // A retry goes through the refresh layout rather than calling loadHotNews directly, so the
        // spinner shows again.
        refreshLayout.autoRefresh();
    }

    protected void loadHotNews() {
        // listId becomes a string by concatenation, for example 12 becomes "12"; the class
        // argument tells the request which type to parse the response into.
        CTMediaCloudRequest.getInstance().requestHotNews("" + listId, idV3Id, HotNewsEntity.class, createSubscriber());
    }

    protected CmsSubscriber createSubscriber() {
        return new CmsSubscriber(this) {
            @Override
            public void onSuccess(Object data) {
                // This cast holds because loadHotNews passes HotNewsEntity.class with this
                // subscriber.
                handleSuccess((HotNewsEntity) data);
            }

            public void handleSuccess(HotNewsEntity entity) {
                stopRefreshing();
                showHotNews(entity);
            }

            @Override
            public void onFailure(String error) {
                stopRefreshing();
                loadingView.showFailed();
            }
        };
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadHotNews();
    }

    /**
     * Shared by the success and failure paths, so the loading view and both refresh states are
     * cleared whatever the outcome.
     */
    protected void stopRefreshing() {
        loadingView.stopLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    protected void showHotNews(HotNewsEntity entity) {
        loadingView.stopLoading();
        if (entity == null) {
            // A null response shows the empty state, and the header and list are left unchanged.
            loadingView.showEmpty();
            return;
        }
        if (entity.getBackimg() != null) {
            // fall back to a 3:1 ratio when the image size is missing
            int width = 3;
            int height = 1;
            if (entity.getBackimg().getWidth() > 0) {
                width = entity.getBackimg().getWidth();
            }
            if (entity.getBackimg().getHeight() > 0) {
                height = entity.getBackimg().getHeight();
            }
            topThumbView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = topThumbView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            // Scales the image to the full screen width while keeping its aspect ratio,
            // multiplying before the integer divide. For a 750x300 image on a 1080 px wide screen
            // the height is 1080*300/750 = 432; with no size given it is 1080*1/3 = 360.
            layoutParams.height = layoutParams.width * height / width;
            topThumbView.setLayoutParams(layoutParams);
            imageLoader.displayImage(entity.getBackimg().getUrl(), topThumbView);
        } else {
            topThumbView.setVisibility(View.GONE);
        }
        // Counts items whose ontop is 1, for example 2 pinned items in a list of 10 gives
        // setTopCount(2). For a null or empty list the count is not updated.
        if (entity.getList() != null && entity.getList().size() > 0) {
            int topCount = 0;
            for (NewItem item : entity.getList()) {
                if (item.getOntop() == 1) {
                    topCount++;
                }
            }
            adapter.setTopCount(topCount);
        }
        // Called even when the list is null, so the adapter receives whatever the response held.
        adapter.setList(entity.getList());
    }

    @Override
    public void itemClick(int position, View view) {
        // When offline, only a toast is shown and the detail screen is not opened.
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.nonet));
            return;
        }
        // Passes the clicked position together with the adapter's whole list.
        ActivityUtils.startNewsDetailActivity(this, position, adapter.getList());
    }
}
