/*
 * Runs the neighbor home tab. initData builds the presenter and reads the menu entry, initView
 * wires the header, list, footer placeholder and refresh layout, and afterViewInit starts the
 * first load. SmartRefreshLayout callbacks ask the presenter for a page of communityId, and the
 * presenter answers through showHomeData, showEmpty, showError and finishRefreshing. pageNum is
 * the state these share: requests read it, and only showHomeData advances it. Bus events from the
 * registration and post screens arrive in refreshHome, which switches community and starts a fresh
 * first-page load.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.neighbor.adapter.NeighborSayAdapter;
import com.drabetro.cloud.changjiangribao.neighbor.entity.EBRefreshEntity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NeighborHomeEntity;
import com.drabetro.cloud.changjiangribao.neighbor.presenter.NeighborHomeContract;
import com.drabetro.cloud.changjiangribao.neighbor.presenter.NeighborHomePresenterImpl;
import com.drabetro.cloud.changjiangribao.neighbor.view.NeighborHomeHeaderView;
import com.drabetro.cloud.changjiangribao.search.CJRBSearchNewsActivity;
import com.drabetro.cloud.comment.ScreenUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.views.LoadingView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zt.player.PauseOnRecyclerViewScrollListener;

import de.greenrobot.event.EventBus;

/**
 * Neighbor home screen. A header shows the community, teams and notice above a paged list of
 * posts. A guide overlay covers it while the user has no team. onRefresh, onLoadMore and the
 * "refreshHome" bus event all reload through the presenter.
 */
public class NeighborHomeFragment extends BaseFragment implements NeighborHomeContract.NeighborHomeView, LoadingView.FailedClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.recycler_view)
    RecyclerViewWithHeaderFooter recyclerView;
    @BindView(R.id.guide_layout)
    RelativeLayout guideLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Built once in initData. setPresenter ignores its argument, so this field holds the only
     * presenter used.
     */
    private NeighborHomeContract.NeighborHomePresenter presenter;
    private NeighborHomeHeaderView headerView;
    private NeighborSayAdapter adapter;
    private MenuChildEntity menuEntity;
    /**
     * Next page to request, starting at 1. It advances only after a page is shown, and resets to 1
     * on refresh (onRefresh) and on refreshHome.
     */
    private int pageNum = 1;
    /**
     * The community sent with each load. It stays 0 until a refreshHome event sets it, so the
     * first automatic load asks for community 0.
     */
    private int communityId;
    private String communityName;
    /**
     * Footer shown under the header when the first page has no posts. It is put into its empty
     * state once in initView and only added or removed after that.
     */
    private LoadingView placeholderView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_neightbor_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ScreenUtils.setStatusBarColor(currentActivity, Color.WHITE, true);
        presenter = new NeighborHomePresenterImpl(this);
        // Without arguments menuEntity stays null, and initView falls back to the neighbor string
        // for the title.
        if (getArguments() != null)
            menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
    }

    @Override
    protected void initView(View view) {
        title.setText(menuEntity != null ? menuEntity.getName() : getString(R.string.neighbor));
        headerView = new NeighborHomeHeaderView(currentActivity);
        headerView.setCommunity(communityId, communityName);
        headerView.setWelcomeText(title.getText().toString());
        recyclerView.addScrollListener(new PauseOnRecyclerViewScrollListener(ImageLoader.getInstance(), true, true));
        recyclerView.addHeaderView(headerView);
        loadingView.setFailedClickListener(this);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        adapter = new NeighborSayAdapter(currentActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        recyclerView.setAdapter(adapter);
        placeholderView = new LoadingView(currentActivity);
        placeholderView.showEmpty();
        // With auto load-more on, scrolling to the end calls onLoadMore for the next page.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        // autoRefresh plays the refresh animation and calls onRefresh, which resets pageNum and
        // loads page 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void setPresenter(NeighborHomeContract.NeighborHomePresenter presenter) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Events of type EBRefreshEntity are delivered to the method named refreshHome, which is
        // found by that name and carries @Keep. Registration lasts from attach to detach.
        EventBus.getDefault().register(this, "refreshHome", EBRefreshEntity.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                currentActivity.finish();
                break;
            case R.id.search:
                startActivity(new Intent(currentActivity, CJRBSearchNewsActivity.class));
                break;
            // Tapping the overlay opens RegistrationActivity. Picking a team there posts the
            // EBRefreshEntity that refreshHome handles.
            case R.id.guide_layout:
                hideGuideLayout();
                startActivity(new Intent(currentActivity, RegistrationActivity.class));
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingView.startLoading();
    }

    @Override
    public void showHomeData(NeighborHomeEntity result) {
        // An empty team list on the first page shows only the guide. The list and header are left
        // as they were, and pageNum stays 1.
        if (pageNum == 1) {
            if (result.getTeams() == null || result.getTeams().size() == 0) {
                showGuideLayout();
                return;
            }
        }
        hideGuideLayout();
        // The header takes the community id from the first team and the name from the response.
        headerView.setCommunity(result.getTeams().get(0).getCommunity_id(), result.getCommunity_name());
        headerView.setTeams(result.getTeams());
        headerView.setNotice(result.getNotice());
        adapter.setShowDetail(result.isIs_show_comment());
        // Page 1 replaces the list and later pages append to it. Example: pageNum 1 with 10 posts
        // and more true sets 10 rows, moves pageNum to 2 and leaves load-more on. A page 2 with
        // more false then appends its rows and turns load-more off.
        if (pageNum == 1) {
            adapter.setData(result.getList());
        } else {
            adapter.appendData(result.getList());
        }
        // Runs before pageNum++, so its pageNum == 1 test means the response is the first page.
        updateEmptyView(result);
        pageNum++;
        smartRefreshLayout.setNoMoreData(!result.isMore());
    }

    private void updateEmptyView(NeighborHomeEntity response) {
        // Removing the placeholder first keeps at most one of it in the list. It also takes the
        // placeholder away once a first page with posts arrives; later pages never add it.
        adapter.removeFooterView(placeholderView);
        if (pageNum == 1 && (response.getList() == null || response.getList().size() == 0)) {
            adapter.addFooterView(placeholderView, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.DIMEN_244DP)));
        }
    }

    private void showGuideLayout() {
        headerView.showWelcome();
        guideLayout.setVisibility(View.VISIBLE);
    }

    private void hideGuideLayout() {
        headerView.showNeighborName();
        guideLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean hasData() {
        return loadingView.hasData();
    }

    @Override
    public void hideLoading() {
        loadingView.stopLoading();
    }

    /**
     * Handled like a first page without teams: loading stops and the guide overlay shows.
     */
    @Override
    public void showEmpty() {
        loadingView.stopLoading();
        showGuideLayout();
    }

    @Override
    public void showError() {
        loadingView.showFailed();
    }

    @Override
    public void finishRefreshing() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public Context getContext() {
        return currentActivity;
    }

    @Override
    public void onFailedClick() {
        // Retrying from the failed view reruns the first load, with the loading indicator and an
        // automatic refresh of page 1.
        afterViewInit();
    }

    @Keep
    public void refreshHome(EBRefreshEntity refreshEntity) {
        communityId = refreshEntity.communityId;
        communityName = refreshEntity.communityName;
        hideGuideLayout();
        pageNum = 1;
        if (headerView != null) {
            headerView.setCommunity(communityId, communityName);
        }
        if (smartRefreshLayout != null) {
            // An idle layout refreshes at once. During a refresh or load-more, autoRefresh is
            // posted 1000 ms later instead, and that delayed call does not check the state again.
            if (smartRefreshLayout.getState() == RefreshState.None) {
                smartRefreshLayout.autoRefresh();
            } else {
                smartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smartRefreshLayout.autoRefresh();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses pageNum as the last shown page left it, so a failed load-more asks for the same
        // page again.
        presenter.loadHome(communityId, pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset must come before the request, so that page 1 is asked for and showHomeData
        // replaces the list rather than appending.
        pageNum = 1;
        presenter.loadHome(communityId, pageNum);
    }
}
