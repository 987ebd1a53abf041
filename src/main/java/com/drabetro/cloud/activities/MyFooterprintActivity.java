/*
 * Shows the member's browsing footprints as a paged list with pull-to-refresh and auto load-more.
 * Each response holds groups, each with an optional section name and a list of items. buildItems
 * flattens them into NewItem rows, where a section becomes a title-only row. The page and
 * lastSection fields carry state between requests. A refresh or retry resets both to start over.
 * The loadingView's loading flag doubles as a guard, so a load request made while one is in flight
 * is ignored.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.adapters.FooterprintAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.FooterprintEntity;
import com.drabetro.cloud.entities.FooterprintItem;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 */
public class MyFooterprintActivity extends BaseActivity implements LoadingView.FailedClickListener, OnRefreshLoadMoreListener {

    private FooterprintAdapter adapter;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loading_view)
    LoadingView loadingView;

    /**
     * Next page to request. Starts at 1 and advances only after a non-empty response has been
     * shown, so an empty or failed page is requested again on the next load.
     */
    private int page = 1;
    /**
     * Section name of the last group on the previously built page, used to suppress a duplicate
     * header at a page boundary. It is null after any reset.
     */
    private String lastSection;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_footerprint;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        lastSection = null;
    }

    @Override
    protected void initView() {
        titleView.setTitle(R.string.my_footprint);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        loadingView.setFailedClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FooterprintAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        loadFooterprints();
    }

    @Override
    public void onClick(View v) {

    }

    private void loadFooterprints() {
        // Drops overlapping requests; both branches below set the loading state that this check
        // reads.
        if (loadingView.isLoading()) {
            return;
        }
        // The full loading screen covers only a first load into an empty list; other loads just
        // raise the flag so the current rows stay visible.
        if (page == 1 && adapter.getItemCount() == 0) {
            loadingView.startLoading();
        } else {
            loadingView.setIsLoading(true);
        }

        CmsSubscriber subscriber = new CmsSubscriber<FooterprintEntity>(this) {
            @Override
            public void onSuccess(FooterprintEntity footprints) {
                onEntityLoaded(footprints);
            }

            public void onEntityLoaded(FooterprintEntity footprints) {
                finishRefreshing();
                // An empty page 1 shows the empty state; an empty later page only ends loading.
                // Either way page is not incremented.
                if (footprints == null || footprints.getLists() == null || footprints.getLists().size() == 0) {
                    if (page == 1) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.stopLoading();
                    }
                    return;
                }
                loadingView.stopLoading();
                showFooterprints(footprints);
            }

            @Override
            public void onFailure(String msg) {
                finishRefreshing();
                // The failure screen, whose retry calls onFailedClick, appears only when nothing
                // is on screen; otherwise the existing rows are kept.
                if (page != 1 || adapter.getItemCount() != 0) {
                    loadingView.stopLoading();
                } else {
                    loadingView.showFailed();
                }
            }
        };
        CTMediaCloudRequest.getInstance().requestMyFooterprint(AccountUtils.getMemberId(this), page, FooterprintEntity.class, subscriber);
    }

    private void showFooterprints(FooterprintEntity footprints) {
        if (page == 1) {
            adapter.setList(buildItems(footprints));
        } else {
            adapter.appendList(buildItems(footprints));
        }
        // Incremented after rows are added, so the next load-more asks for the following page;
        // no-more-data is set from the response's nextpage flag.
        page++;
        smartRefreshLayout.setNoMoreData(!footprints.isNextpage());
    }

    private List<NewItem> buildItems(FooterprintEntity footprints) {
        List<NewItem> items = new ArrayList<>();
        // Example: page 1 ends with group "Today", so lastSection is "Today". If page 2 starts
        // with "Today" and two items and then "Earlier" with one item, it yields the two items,
        // then an "Earlier" header, then one item. A null section adds no header row.
        for (int i = 0; i < footprints.getLists().size(); i++) {
            FooterprintItem footprint = footprints.getLists().get(i);
            if (footprint.getSection() != null) {
                // a section header is skipped when it continues the last section of the previous page
                if (i != 0 || !footprint.getSection().equals(lastSection)) {
                    NewItem item = new NewItem();
                    item.setTitle(footprint.getSection());
                    items.add(item);
                }
            }
            if (footprint.getData() != null) {
                items.addAll(footprint.getData());
            }
            // Records the final group's section, even a null one, for the next page's comparison.
            if (i == footprints.getLists().size() - 1) {
                lastSection = footprint.getSection();
            }
        }
        return items;
    }

    /**
     * Both are ended because the same callbacks serve refresh and load-more, and the code does not
     * track which one started.
     */
    private void finishRefreshing() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadFooterprints();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts over at page 1, so showFooterprints replaces the list instead of
        // appending, and the first group's header is always kept.
        page = 1;
        lastSection = null;
        loadFooterprints();
    }

    @Override
    public void onFailedClick() {
        page = 1;
        lastSection = null;
        // Clears the loading state first, so the isLoading guard at the top of loadFooterprints
        // does not drop the retry.
        loadingView.stopLoading();
        loadFooterprints();
    }
}
