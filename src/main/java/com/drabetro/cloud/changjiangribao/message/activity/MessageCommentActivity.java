/*
 * Lists the current member's comment messages page by page, first showing any locally cached first
 * page and then fetching fresh data. afterViewInit reads the cache on an io thread and passes it
 * to showData on the main thread, which fills the list and then starts an auto refresh; onRefresh
 * resets page to 1 and calls loadData, whose subscriber appends results and re-caches every first
 * page. Subclasses override getCacheKey, createAdapter, loadData and the title to run the same
 * flow for other message kinds. The page counter and cacheKey are shared state, and cacheKey is
 * fixed in initData before the views are set up.
 */
package com.drabetro.cloud.changjiangribao.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.changjiangribao.message.adapter.CommentAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MessageCommentActivity extends BaseActivity implements LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnRefreshLoadMoreListener {
    @BindView(R.id.title_view)
    protected TitleView titleView;
    @BindView(R.id.loading_view)
    protected LoadingView loadingView;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    protected SmartRefreshLayout smartRefreshLayout;
    /**
     * The concrete adapter comes from createAdapter, so subclasses can supply their own item
     * layout.
     */
    protected RefreshContract<NewItem> adapter;
    protected int page = 1;
    /**
     * An empty key disables saving in saveCache.
     */
    protected String cacheKey;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Because this calls the overridable getCacheKey, each subclass's key is used for both
        // reading and saving.
        cacheKey = getCacheKey();
    }

    protected String getCacheKey() {
        return "cjrb_message_comment_" + AreaSiteHelper.siteId + "_" + AccountUtils.getMemberId(this);
    }

    @Override
    protected void initView() {
        titleView.setTitle(R.string.comment);
        loadingView.setFailedClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    protected RefreshContract<NewItem> createAdapter() {
        return new CommentAdapter(this);
    }

    @Override
    protected void afterViewInit() {
        // Show the locally cached first page before requesting fresh data
        Observable.create(new Observable.OnSubscribe<NewsItemEntity>() {
            @Override
            public void call(final Subscriber<? super NewsItemEntity> subscriber) {
                // This emits whatever the cache holds for cacheKey, which may be null when nothing
                // has been saved yet; showData handles the null case.
                subscriber.onNext(loadCachedData());
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<NewsItemEntity>() {
            @Override
            public void onCompleted() {
                loadingView.stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                // If reading the cache throws, the failed view is shown and tapping it triggers a
                // refresh.
                loadingView.showFailed();
            }

            @Override
            public void onNext(NewsItemEntity newsItemEntity) {
                showData(newsItemEntity);
            }
        });
    }

    protected NewsItemEntity loadCachedData() {
        return (NewsItemEntity) AppUtil.loadDataFromLocate(this, cacheKey);
    }

    // Writes the entity to the local cache on a short-lived background thread
    protected void saveCache(final NewsItemEntity entity) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        // Each save starts its own thread named after the key; the handler runs a single message
        // that writes the entity and then quits that thread.
        HandlerThread handlerThread = new HandlerThread(cacheKey);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AppUtil.saveDataToLocate(activity, cacheKey, entity);
                handlerThread.quit();
            }
        };
        // The empty message only triggers the write; its contents are not used.
        handler.sendEmptyMessage(0);
    }

    protected void showData(NewsItemEntity newsItemEntity) {
        loadingView.stopLoading();
        // Without a cache, the screen goes straight to a network refresh.
        if (newsItemEntity == null) {
            smartRefreshLayout.autoRefresh();
            return;
        }
        // The cached entity goes through appendData while page is 1, so it replaces the list and
        // may advance page; the auto refresh that follows calls onRefresh, which sets page back to
        // 1, so the network's first page replaces the cached one.
        appendData(newsItemEntity);
        smartRefreshLayout.autoRefresh();
    }

    protected void loadData() {
        CTMediaCloudRequest.getInstance().commentMessage(AccountUtils.getMemberId(this), page, NewsItemEntity.class, createSubscriber());
    }

    protected CmsSubscriber createSubscriber() {
        // A new subscriber is built for every request, and loadData in this class and in its
        // subclasses all use it.
        return new CmsSubscriber<NewsItemEntity>(MessageCommentActivity.this) {
            @Override
            public void onSuccess(NewsItemEntity result) {
                showResult(result);
            }

            @Override
            public void onFailure(String error) {
                finishRefresh();
                // The failed view only appears when nothing is shown, so cached items stay visible
                // when the network request fails.
                if (page == 1 && adapter.getItemCount() == 0) {
                    loadingView.showFailed();
                }
            }

            public void showResult(NewsItemEntity result) {
                loadingView.stopLoading();
                finishRefresh();
                // An empty first page overwrites the cache with this result and shows the empty
                // state; an empty later page only stops the indicators.
                if (isEmpty(result)) {
                    if (page == 1) {
                        saveCache(result);
                        loadingView.showEmpty();
                    }
                } else {
                    appendData(result);
                }
            }
        };
    }

    protected void appendData(NewsItemEntity result) {
        // Only first pages are cached, so the cache always holds a single page that is shown at
        // the next start.
        if (page == 1) {
            adapter.clear();
            saveCache(result);
        }
        adapter.addData(result.getLists());
        if (result.isNextpage()) {
            page++;
        }
        // Marking no more data after the last page keeps auto load-more from asking for the same
        // page again.
        smartRefreshLayout.setNoMoreData(!result.isNextpage());
    }

    protected void finishRefresh() {
        // Both indicators are stopped because the response may belong to either a refresh or a
        // load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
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
    public void itemClick(int position, View view) {
        NewItem item = adapter.getItem(position);
        // Messages with no subject, or whose subject has appid 804, are not opened.
        if (item.getSubject() == null || item.getSubject().getAppid() == 804) {
            return;
        }
        // The detail screen gets a one-element list holding only the subject, opened at position
        // 0.
        List<NewItem> list = new ArrayList<>();
        list.add(item.getSubject());
        openNewsDetail(this, 0, list);
    }

    protected void openNewsDetail(Context context, int pos, List<NewItem> list) {
        if (!AppUtil.isNetworkAvailable(context)) {
            ToastUtils.show(this, getResources().getString(R.string.nonet));
            return;
        }
        ActivityUtils.startNewsDetailActivity(this, pos, list);
    }

    protected boolean isEmpty(NewsItemEntity result) {
        // A null result, a null list and an empty list all count as empty.
        return result == null || result.getLists() == null || result.getLists().size() == 0;
    }

    @Override
    public void onFailedClick() {
        // Unlike a plain reload, retry goes through autoRefresh, which restarts from page 1.
        loadingView.stopLoading();
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_comment_activity;
    }

    @Override
    public void onClick(View v) {

    }
}
