/*
 * Shows a pull-to-refresh list of notices for the current member, with a loading view that covers
 * the empty and failed states. initView wires the refresh layout, adapter and retry listener, and
 * afterViewInit starts a refresh. That refresh reaches onRefresh, which calls loadNotices. Success
 * and failure of the request both run finishLoading before either the list or a state view is
 * shown, and a retry from the failed view goes back through the same refresh path. Tapping a row
 * opens a screen chosen by the notice's type string.
 */
package com.drabetro.cloud.changjiangribao.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.FiveImportNewsActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.changjiangribao.message.adapter.NoticeAdapter;
import com.drabetro.cloud.changjiangribao.message.entity.MessageNotice;
import com.drabetro.cloud.changjiangribao.message.entity.MessageNoticeListEntity;
import com.drabetro.cloud.changjiangribao.paoquan.activity.MyComplaintsActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MessageNoticeFragment extends BaseFragment implements LoadingView.FailedClickListener, RefreshContract.ItemClickListener, OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    /**
     * Created in initView; itemClick later reads rows back from it by position.
     */
    private NoticeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.message_notice_fragment;
    }

    @Override
    protected void initView(View view) {
        loadingView.setFailedClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is switched off on the next line, so only pull-to-refresh fetches and the list
        // is never extended page by page.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new NoticeAdapter(currentActivity);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {
        // Triggers onRefresh, which is the only caller of loadNotices, so the first fetch starts
        // here and not in initData.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    private void loadNotices() {
        // Sends the member id plus two start dates kept by SharePreferenceHelper, one for the push
        // list and one for the complaint list, and parses the reply as MessageNoticeListEntity.
        CTMediaCloudRequest.getInstance().noticeMessage(AccountUtils.getMemberId(currentActivity)
                , SharePreferenceHelper.getPushListStartDate(currentActivity)
                , SharePreferenceHelper.getMyComplaintListStartDate(currentActivity)
                , MessageNoticeListEntity.class
                , new CmsSubscriber<MessageNoticeListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(MessageNoticeListEntity entity) {
                        handleEntity(entity);
                    }

                    @Override
                    public void onFailure(String error) {
                        // Indicators are stopped first so the refresh header does not keep
                        // spinning behind the failed view.
                        finishLoading();
                        loadingView.showFailed();
                    }
                });
    }

    private void handleEntity(MessageNoticeListEntity entity) {
        finishLoading();
        // A null entity, a null list and an empty list all show the empty view; in that branch
        // setData is not called, so the adapter is not updated.
        if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
            loadingView.showEmpty();
        } else {
            adapter.setData(entity.getList());
        }
    }

    /**
     * Ends every kind of indicator the screen can show; finishLoadMore runs even though load-more
     * is disabled.
     */
    private void finishLoading() {
        loadingView.stopLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadNotices();
    }

    @Override
    public void itemClick(int position, View view) {
        MessageNotice notice = adapter.getItem(position);
        // Constant-first equals means a null type matches neither branch, and any type other than
        // "system" or "leavemsg" makes the tap do nothing.
        if ("system".equals(notice.getType())) {
            startActivity(new Intent(currentActivity, FiveImportNewsActivity.class));
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        } else if ("leavemsg".equals(notice.getType())) {
            // Logged-out users are sent to the login screen instead, and the complaints screen is
            // not opened.
            if (!ActivityUtils.isLogin(currentActivity)) {
                ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
            } else {
                startActivity(new Intent(currentActivity, MyComplaintsActivity.class));
                AnimationUtil.setActivityAnimation(currentActivity, 0);
            }
        }
    }

    @Override
    public void onFailedClick() {
        // The retry goes through autoRefresh, so it reuses the onRefresh path instead of calling
        // loadNotices directly.
        loadingView.stopLoading();
        smartRefreshLayout.autoRefresh();
    }
}
