/*
 * Fills a "me" page header from the stored account and keeps it current. initView finds the header
 * views and calls initUserInfoViews, which chooses the signed-in or signed-out look and then runs
 * the badge and coin hooks. A sign-in event arrives through afterLogin, and a sign-out goes
 * through requestLogout and then finishLogout; both end in initUserInfoViews followed by
 * onLoginStateChanged. Subclasses supply the avatar options and the default avatar, and may
 * override the empty hooks.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.cjn.dmhp.R;
import de.greenrobot.event.EventBus;

/**
 * The "me" page of template five: a header with the account's avatar and name (or a sign-in
 * prompt), and entry rows the subclass wires. Follows sign-in and sign-out.
 */
public abstract class FiveMyFragment extends BaseFragment {
    protected View headerView;
    protected ImageView avatarView;
    protected TextView loginPrompt;
    protected TextView coinHint;
    protected View badgeView;
    protected View extraView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers this fragment with the default EventBus, naming afterLogin for
        // LoginAccountEntity events; onDestroy unregisters it, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
    }

    @Override
    protected void initView(View view) {
        headerView = findView(R.id.my_header);
        avatarView = findView(R.id.my_avatar);
        loginPrompt = findView(R.id.my_login_prompt);
        coinHint = findView(R.id.my_coin_hint);
        badgeView = findView(R.id.my_badge);
        extraView = findView(R.id.my_extra);
        // Runs last, after every header field is found, because it writes to loginPrompt and
        // avatarView.
        initUserInfoViews();
    }

    /** Avatar and name of the signed-in account, or the default avatar and the sign-in prompt. */
    protected void initUserInfoViews() {
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        // Needs both a stored account and a signed-in state; a stored account alone still shows
        // the signed-out header.
        if (account != null && AccountUtils.isLogin(currentActivity)) {
            // Falls back to the mobile number when the nickname is null or empty.
            loginPrompt.setText(TextUtils.isEmpty(account.getNickname()) ? account.getMobile() : account.getNickname());
            if (TextUtils.isEmpty(account.getThumb())) {
                setDefaultAvatar();
            } else {
                imageLoader.displayImage(account.getThumb(), avatarView, getAvatarOptions());
            }
        } else {
            setDefaultAvatar();
            showLoginPrompt();
        }
        // The badge and coin hooks run on both branches, so subclasses refresh them on every
        // header rebuild.
        updateMessageBadge();
        updateCoinView();
    }

    /** Called for every sign-in result; a success refreshes the header. */
    public void afterLogin(LoginAccountEntity entity) {
        // A failed sign-in leaves the header unchanged.
        if (entity.isSuccess) {
            initUserInfoViews();
            onLoginStateChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_login_layout && !AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
        }
    }

    /** Shows a row of the page and makes it clickable, where a tap opens a page: no page is named
     * for the nine-grid draw, so its row stays hidden as the layout has it. */
    protected void initItemLayout(int id) {
        View item = findView(id);
        if (item != null && id != R.id.my_prize_draw_layout) {
            item.setVisibility(View.VISIBLE);
            item.setOnClickListener(this);
        }
    }

    protected void openActivity(Class<?> clazz) {
        startActivity(new Intent(currentActivity, clazz));
    }

    /** Tells the server, then signs out here whatever it answers. */
    protected void requestLogout(String memberId) {
        // The returned JSON is ignored; success and failure take the same path.
        CTMediaCloudRequest.getInstance().logout(memberId, JSONObject.class, new CmsSubscriber<JSONObject>(currentActivity) {
            @Override
            public void onSuccess(JSONObject data) {
                finishLogout();
            }

            @Override
            public void onFailure(String error) {
                finishLogout();
            }
        });
    }

    private void finishLogout() {
        // Clears first so that initUserInfoViews then finds no signed-in account and shows the
        // default avatar and prompt; onLogoutFinished runs last, after the header is already
        // reset.
        AccountUtils.clear(currentActivity);
        initUserInfoViews();
        onLoginStateChanged();
        onLogoutFinished();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Display options for avatar loads, used only when the account has a thumb.
     */
    protected abstract DisplayImageOptions getAvatarOptions();

    /**
     * Called whenever there is no avatar to load: when signed out, or when signed in with an empty
     * thumb.
     */
    protected abstract void setDefaultAvatar();

    protected void showLoginPrompt() {
        loginPrompt.setText(R.string.login);
    }

    protected void updateMessageBadge() {
    }

    protected void updateCoinView() {
    }

    protected void onLoginStateChanged() {
    }

    protected void onLogoutFinished() {
    }
}
