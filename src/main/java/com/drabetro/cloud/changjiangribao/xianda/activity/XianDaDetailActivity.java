/*
 * Shows a question and a paged list of its answers, fetched 20 at a time. Each response for page 1
 * rebinds the question header, collect icon and follow state and clears the list; later pages are
 * appended. The page counter advances only when the server reports a next page, and refresh or
 * retry resets it to 1. The loaded entity is shared by the collect, follow, share, write-answer
 * and answer-tap handlers, so most of them expect it to be loaded first. Vertical swipes swap the
 * title bar between a fixed label and the question title. Time on screen is reported when the
 * activity is destroyed.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.changjiangribao.xianda.adapter.XianDaReplyAdapter;
import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;
import com.drabetro.cloud.changjiangribao.xianda.helper.XianDaHelper;
import com.drabetro.cloud.changjiangribao.xianda.view.XianDaQuestionView;
import com.drabetro.cloud.statistics.EventTracker;
import com.drabetro.cloud.comment.CollectHelper;
import com.drabetro.cloud.comment.ScreenUtils;
import com.drabetro.cloud.comment.ShareHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class XianDaDetailActivity extends BaseActivity implements LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnRefreshLoadMoreListener {

    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.center_title_view)
    TextView centerTitleView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.collect_icon)
    ImageView collectIcon;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.follow_question)
    TextView followQuestion;
    @BindView(R.id.question_view)
    XianDaQuestionView questionView;
    @BindView(R.id.forward_layout)
    View forwardLayout;
    @BindView(R.id.collect_layout)
    View collectLayout;
    @BindView(R.id.write_answer_layout)
    View writeAnswerLayout;

    /**
     * Taken from the incoming NewItem; it stays null when no item was passed.
     */
    private String contentId;
    /**
     * Number of the next page to request. 1 means the next response replaces the question header
     * and the list, and any higher number means it is appended.
     */
    private int page = 1;
    private XianDaDetailEntity detailEntity;
    private XianDaReplyAdapter adapter;
    /**
     * Set in initData and used in onDestroy to report the time spent on screen in milliseconds.
     */
    private long startTime;
    /**
     * The item that opened this screen. Collecting sends it as is, and onDestroy reports its
     * title, site and source.
     */
    private NewItem newItem;

    @Override
    protected int getLayoutId() {
        return R.layout.xianda_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            newItem = (NewItem) getIntent().getSerializableExtra("newItem");
            if (newItem != null) {
                contentId = newItem.getContentid();
            }
        }
        ScreenUtils.setStatusBarColor(this, Color.WHITE, true);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initView() {
        titleCenter.setText(R.string.xianda_detail);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        loadingView.setFailedClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XianDaReplyAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The follow button and bottom bar stay hidden until a first-page response with audit == 1
        // shows them.
        followQuestion.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    protected void afterViewInit() {
        ActivityUtils.getIntegarl(activity, "SYS_READ");
        loadingView.startLoading();
        loadDetail();
    }

    private void loadDetail() {
        // Requests the current page with the signed-in member id and a page size of 20. Results
        // and failures both end in finishRefresh, so the pull-to-refresh and load-more spinners
        // stop either way.
        CTMediaCloudRequest.getInstance().xianDaDetail(contentId, AccountUtils.getMemberId(this), page, 20, XianDaDetailEntity.class, new CmsBackgroundSubscriber(this) {
            @Override
            public void onSuccess(Object result) {
                onEntityLoaded((XianDaDetailEntity) result);
            }

            @Override
            public void onFailure(String err) {
                // The full-screen failure view appears only for page 1, so a failed load-more
                // leaves the answers already shown in place.
                if (page == 1) {
                    loadingView.showFailed();
                }
                finishRefresh();
            }

            void onEntityLoaded(XianDaDetailEntity entity) {
                if (entity == null) {
                    // A null result shows the empty view only for page 1; on later pages the list
                    // is kept.
                    if (page == 1) {
                        loadingView.showEmpty();
                    }
                    finishRefresh();
                    return;
                }
                loadingView.stopLoading();
                showDetail(entity);
            }
        });
    }

    private void showDetail(XianDaDetailEntity entity) {
        if (entity == null) {
            loadingView.showEmpty();
            return;
        }
        loadingView.stopLoading();
        this.detailEntity = entity;
        // Only the first page rebinds the question, sets the collect icon, refreshes the follow
        // label and clears the adapter, so a refresh replaces the old answers instead of appending
        // to them.
        if (page == 1) {
            if (entity.getAudit() == 1) {
                followQuestion.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
            }
            questionView.bindEntity(entity);
            collectIcon.setImageResource(entity.isIs_collected() ? R.drawable.icon_sc_1 : R.drawable.icon_sc);
            updateFollowView();
            adapter.clearData();
        }
        // An empty page turns load-more off. On page 1 the list stays empty because the adapter
        // was just cleared.
        if (isEmptyAnswers()) {
            smartRefreshLayout.setEnableLoadMore(false);
            finishRefresh();
            return;
        }
        adapter.addData(entity.getAnswers().getList());
        // Example: page 1 returns answers with nextpage true, so load-more stays on and page
        // becomes 2. If page 2 then returns nextpage false, load-more turns off and page stays 2.
        smartRefreshLayout.setEnableLoadMore(entity.getAnswers().isNextpage());
        if (entity.getAnswers().isNextpage()) {
            page++;
        }
        finishRefresh();
    }

    private void finishRefresh() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Reads detailEntity, which showDetail has just replaced with the latest response. It counts a
     * null answer block, a null list or a list of size 0 as empty.
     */
    private boolean isEmptyAnswers() {
        return detailEntity.getAnswers() == null || detailEntity.getAnswers().getList() == null || detailEntity.getAnswers().getList().size() == 0;
    }

    /**
     * Every listed view is routed here and dispatched on its id.
     */
    @OnClick({R.id.back, R.id.follow_question, R.id.forward_layout, R.id.collect_layout, R.id.write_answer_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishActi(activity, 1);
                break;
            case R.id.forward_layout:
                shareDetail();
                break;
            case R.id.collect_layout:
                toggleCollect();
                break;
            case R.id.write_answer_layout:
                // Both checks must pass before the answer composer opens. checkMobileBound opens
                // the bind-mobile screen itself and returns false when no mobile number is stored.
                if (AccountUtils.isLogin(this, LoginType.XIANDA_WRITE_ANSWER) && checkMobileBound(this)) {
                    Intent writeAnswerIntent = new Intent(this, WriteAnswerActivity.class);
                    writeAnswerIntent.putExtra("contentId", detailEntity.getContentid());
                    startActivity(writeAnswerIntent);
                }
                break;
            case R.id.follow_question:
                toggleFollow();
                break;
        }
    }

    private boolean checkMobileBound(Context context) {
        // A null or empty stored mobile number counts as unbound. The account entity is passed
        // along to the bind screen.
        if (TextUtils.isEmpty(AccountUtils.getMobile(context))) {
            Intent intent = new Intent(context, BoundMobileActivity.class);
            intent.putExtra("accountEntity", AccountUtils.getAccountEntity(context));
            context.startActivity(intent);
            return false;
        }
        return true;

    }

    private void toggleCollect() {
        // The collect button stays disabled until the request answers, and both success and
        // failure re-enable it, so taps cannot start overlapping requests.
        collectLayout.setEnabled(false);
        // The branch is chosen from the loaded entity's collected flag. Uncollect is sent by
        // member id, site id and contentId, while collect sends the incoming NewItem. The local
        // flag and icon change only after the server succeeds.
        if (detailEntity.isIs_collected()) {
            // do uncollect
            CollectHelper.cancelCollect(AccountUtils.getMemberId(this), AreaSiteHelper.siteId, 802, contentId, null, new CmsBackgroundSubscriber<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    detailEntity.setIs_collected(false);
                    collectIcon.setImageResource(R.drawable.icon_sc);
                    ToastUtils.show(activity, R.string.uncollectsuccess);
                    collectLayout.setEnabled(true);
                }

                @Override
                public void onFailure(String err) {
                    // A failed uncollect re-enables the button without a toast; a failed collect
                    // shows collectfail.
                    collectLayout.setEnabled(true);
                }
            });
            return;
        }
        // do collect
        CollectHelper.collect(this, newItem, new CmsBackgroundSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                detailEntity.setIs_collected(true);
                collectIcon.setImageResource(R.drawable.icon_sc_1);
                ActivityUtils.getIntegarl(activity, "SYS_COLLECT");
                ToastUtils.show(activity, R.string.collectsuccess);
                collectLayout.setEnabled(true);
            }

            @Override
            public void onFailure(String err) {
                ToastUtils.show(activity, getString(R.string.collectfail));
                collectLayout.setEnabled(true);
            }
        });
    }

    private void shareDetail() {
        // nothing to share without a share link
        if (detailEntity == null || TextUtils.isEmpty(detailEntity.getShare_url())) {
            return;
        }
        // The share uses the question's title, the text shown in the question view as summary, and
        // the entity's share link and image. No bottom view is passed to the share helper.
        NewsDetailEntity shareInfo = new NewsDetailEntity();
        shareInfo.appId = 802;
        shareInfo.setTitle(detailEntity.getTitle());
        if (questionView != null) {
            shareInfo.setSummary(questionView.getContentText());
        }
        shareInfo.setShare_url(detailEntity.getShare_url());
        shareInfo.setShare_image(detailEntity.getShare_image());
        shareInfo.setContentid(detailEntity.getContentid());
        ShareHelper.share(this, shareInfo, (FiveNewsDetailBottomView) null);
    }

    private void toggleFollow() {
        // The button is disabled during the request. The fourth argument is "1" when the question
        // is already followed and null otherwise, and the local state flips only after success.
        followQuestion.setEnabled(false);
        CTMediaCloudRequest.getInstance().concern(802, AccountUtils.getMemberId(this), contentId, detailEntity.isIs_follow() ? "1" : null, new CmsBackgroundSubscriber<String>(this) {
            @Override
            public void onSuccess(String result) {
                onFollowChanged(result);
            }

            @Override
            public void onFailure(String err) {
                followQuestion.setEnabled(true);
            }

            void onFollowChanged(String msg) {
                switchFollowState();
                followQuestion.setEnabled(true);
            }
        });
    }

    private void switchFollowState() {
        // Flips the follow flag and moves the follower count by one in the same direction; for
        // example, unfollowing at 5 followers leaves 4.
        if (detailEntity.isIs_follow()) {
            detailEntity.setIs_follow(false);
            detailEntity.setConcern_count(detailEntity.getConcern_count() - 1);
        } else {
            detailEntity.setIs_follow(true);
            detailEntity.setConcern_count(detailEntity.getConcern_count() + 1);
        }
        updateFollowView();
    }

    private void updateFollowView() {
        // The label and its color follow the flag, and the question view's bottom info is rebound
        // so it shows the new follower count.
        followQuestion.setText(detailEntity.isIs_follow() ? R.string.attentioned_label : R.string.attention_label);
        followQuestion.setTextColor(getResources().getColor(detailEntity.isIs_follow() ? R.color.color_cccccc : R.color.color_ed1c24));
        questionView.bindBottomInfo(detailEntity);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page number that the last successful load advanced to.
        loadDetail();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page so the response rebinds the question and replaces the list.
        page = 1;
        loadDetail();
    }

    @Override
    public void onFailedClick() {
        // The retry shows the loading view again and starts over from page 1.
        loadingView.startLoading();
        page = 1;
        loadDetail();
    }

    /**
     * Raw screen Y of the last ACTION_DOWN, kept until the matching ACTION_UP.
     */
    float touchStartY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until a detail has loaded there is no title to show, so touches pass straight through.
        if (detailEntity == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float touchEndY = ev.getRawY();
                // A swipe needs more than 100 raw pixels of vertical travel. For example, down at
                // 800 and up at 650 moves up by 150, so the question title appears; the reverse
                // restores the fixed label. The event always reaches super, so child views still
                // get it.
                if (touchStartY - touchEndY > 100) {
                    centerTitleView.setVisibility(View.VISIBLE);
                    titleCenter.setVisibility(View.GONE);
                    centerTitleView.setText(detailEntity.getTitle());
                } else if (touchEndY - touchStartY > 100) {
                    titleCenter.setVisibility(View.VISIBLE);
                    centerTitleView.setVisibility(View.GONE);
                    titleCenter.setText(R.string.xianda_detail);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void itemClick(int position, View view) {
        // The tapped answer is written into the shared entity, so the entity passed to the answer
        // detail carries that answer.
        detailEntity.setAnswer(adapter.getItem(position));
        XianDaHelper.openAnswerDetail(this, detailEntity, 802);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page view is reported only when an item came in, with contentId, the item's title
        // and site, and the milliseconds since initData.
        if (newItem != null) {
            EventTracker.getInstance().trackPage(this, 802, contentId + "", newItem.getTitle(), System.currentTimeMillis() - startTime, newItem.getSiteid(), newItem.getPageSource(), "", "0");
        }
    }

    @Override
    public void onClick(View view) {

    }
}
