/*
 * Message home screen with three entry rows (mentions, comments and likes) and an embedded
 * recent-contacts list. Each row opens its screen only after a login check. refreshLoginState uses
 * the app account and the chat session to choose between content, a "no message" page and a login
 * prompt. The fragment listens on EventBus for chat login status changes between onAttach and
 * onDetach. A login status of 1 shows the contacts and reloads them.
 */
package com.drabetro.cloud.changjiangribao.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.message.activity.MessageAtActivity;
import com.drabetro.cloud.changjiangribao.message.activity.MessageCommentActivity;
import com.drabetro.cloud.changjiangribao.message.activity.MessageZanActivity;
import com.drabetro.cloud.changjiangribao.netease.chat.NimSessionManager;
import com.drabetro.cloud.changjiangribao.netease.entity.EBNeteaseLoginStatus;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

public class MessageHomeFragment extends BaseFragment implements LoadingView.FailedClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.at_layout)
    LinearLayout atLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.zan_layout)
    LinearLayout zanLayout;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.recent_contacts_container)
    FrameLayout recentContactsContainer;
    private RecentContactsFragment recentContactsFragment;

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView(View rootView) {
        // The loading view's failed state doubles as the login prompt, so its retry button reads
        // "login" and onFailedClick starts a chat login.
        loadingView.setBtnRetryText(R.string.login);
        loadingView.setFailedClickListener(this);
        recentContactsFragment = new RecentContactsFragment();
        // commitNowAllowingStateLoss adds the contacts fragment at once, even if state was already
        // saved, so recentContactsFragment is attached when initView returns.
        getChildFragmentManager().beginTransaction()
                .add(R.id.recent_contacts_container, recentContactsFragment)
                .commitNowAllowingStateLoss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.message_home_fragment;
    }

    @Override
    protected void afterViewInit() {
        refreshLoginState();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.at_layout:
                // Each row opens its screen only when AccountUtils.isLogin returns true for that
                // row's login type.
                if (AccountUtils.isLogin(currentActivity, LoginType.MESSAGE_AT_MINE)) {
                    startActivity(new Intent(currentActivity, MessageAtActivity.class));
                }
                break;
            case R.id.comment_layout:
                if (AccountUtils.isLogin(currentActivity, LoginType.MESSAGE_COMMENT)) {
                    startActivity(new Intent(currentActivity, MessageCommentActivity.class));
                }
                break;
            case R.id.zan_layout:
                if (AccountUtils.isLogin(currentActivity, LoginType.MESSAGE_ZAN)) {
                    startActivity(new Intent(currentActivity, MessageZanActivity.class));
                }
                break;
        }
    }

    @Override
    public void onFailedClick() {
        // Retry, shown as the login button, asks the session manager to log in to chat with no
        // callback.
        NimSessionManager.getInstance().ensureLoggedIn(currentActivity, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers nimLoginStatusChange by name for EBNeteaseLoginStatus events. The matching
        // unregister is in onDetach.
        EventBus.getDefault().register(this, "nimLoginStatusChange", EBNeteaseLoginStatus.class);
    }

    @Keep
    public void nimLoginStatusChange(EBNeteaseLoginStatus loginStatus) {
        // Status 1 shows the contacts and forces a fresh message load. Any other status re-runs
        // refreshLoginState.
        if (loginStatus.status == 1) {
            showContent();
            recentContactsFragment.resetMsgLoaded();
            recentContactsFragment.requestMessages(true);
        } else {
            refreshLoginState();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    private void refreshLoginState() {
        // App login without a chat session shows "no message". A chat session alone counts as
        // logged in. With neither, the login prompt is shown.
        if (AccountUtils.isLogin(currentActivity) || NimSessionManager.getInstance().isLoggedIn()) {
            if (!NimSessionManager.getInstance().isLoggedIn()) {
                showNoMessage();
            } else {
                // This branch only stops the loading view. It leaves the container's visibility
                // unchanged, so a container hidden earlier stays hidden until showContent runs.
                loadingView.stopLoading();
            }
        } else {
            showLoginPrompt();
        }
    }

    private void showContent() {
        recentContactsContainer.setVisibility(View.VISIBLE);
        loadingView.stopLoading();
    }

    private void showLoginPrompt() {
        recentContactsContainer.setVisibility(View.GONE);
        loadingView.showFailedWithHint(R.drawable.msg_empty, R.string.login_to_message);
    }

    private void showNoMessage() {
        recentContactsContainer.setVisibility(View.GONE);
        loadingView.showEmptyWithHint(R.drawable.msg_empty, R.string.no_message);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register in onAttach, so events no longer reach a detached fragment.
        EventBus.getDefault().unregister(this);
    }

}
