/*
 * Builds the "my" home screen on top of FiveMyFragment, filling in the header, the menu rows and
 * the views that depend on login. initData registers the fragment on EventBus, so a posted
 * EBLogoutActionEntity runs logout, which asks the base class to log out the current member; the
 * onLogoutFinished override then posts EBLogoutResultEntity. initView tints icons, sets fonts and
 * wires click handlers, and onClick sends each row to its screen, routing signed-out users to
 * login for the live, comment and history rows. The remaining overrides change how the base class
 * shows the avatar, badge, coins and login prompt.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.utils.MenuUtils;
import com.drabetro.cloud.activities.FiveCollectsNewsActivity;
import com.drabetro.cloud.activities.MenuActivity;
import com.drabetro.cloud.activities.MyCommentListActivity;
import com.drabetro.cloud.activities.MyFooterprintActivity;
import com.drabetro.cloud.activities.MySettingsActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangribao.couqu.MyCouQuLiveActivity;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.entities.EBLogoutActionEntity;
import com.drabetro.cloud.entities.EBLogoutResultEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.invite.InviteActivity;
import com.drabetro.cloud.listener.LoginType;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

public class MyHomeFragment extends FiveMyFragment {

    private ImageView userIconRight, settingsIcon;
    private ImageView bgUserView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Subscribes by method name: the string must match the logout method below, and only
        // EBLogoutActionEntity events are delivered to it.
        EventBus.getDefault().register(this, "logout", EBLogoutActionEntity.class);
    }

    @Keep
    public void logout(EBLogoutActionEntity entity) {
        requestLogout(AccountUtils.getMemberId(currentActivity));
    }

    @Override
    protected void onLogoutFinished() {
        EventBus.getDefault().post(new EBLogoutResultEntity());
    }

    @Override
    protected void initUserInfoViews() {
        super.initUserInfoViews();
        // The base class sets up the user info views first; this screen then hides extraView.
        extraView.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Typeface typeFace = BgTool.getTypeFace(currentActivity, true);

        settingsIcon = findView(R.id.settings);
        settingsIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        settingsIcon.setOnClickListener(this);

        userIconRight = findView(R.id.my_user_icon_right);
        userIconRight.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        headerView.setBackgroundResource(R.color.color_ff4343);

        //头像的背景
        avatarView.setBackgroundColor(0);

        ((TextView) findView(R.id.study_strong_china_right)).setTypeface(typeFace);
        ((TextView) findView(R.id.work_hall_right)).setTypeface(typeFace);
        ((TextView) findView(R.id.my_history_right)).setTypeface(typeFace);
        ((TextView) findView(R.id.my_invite_right)).setTypeface(typeFace);

        findView(R.id.my_live).setOnClickListener(this);
        findView(R.id.study_strong_china).setOnClickListener(this);
        findView(R.id.work_hall).setOnClickListener(this);
        findView(R.id.my_new_comment).setOnClickListener(this);
        findView(R.id.my_history).setOnClickListener(this);

        findView(R.id.my_invite_layout).setOnClickListener(this);

        findView(R.id.my_new_collect).setOnClickListener(this);
        //我发布的直播
        findView(R.id.my_live).setOnClickListener(this);


        findView(R.id.my_login_layout).setOnClickListener(this);

        /*积分商城*/
        initItemLayout(R.id.my_integralmall_layout);

        //九宫格
        initItemLayout(R.id.my_prize_draw_layout);

        bgUserView = findView(R.id.bg_user_view);
        loadHeaderBackground();

        // The work hall row is made visible only for site 10004; on other sites it keeps the
        // visibility set in the layout.
        if (AreaSiteHelper.isSite10004()) {
            findView(R.id.work_hall).setVisibility(View.VISIBLE);
        }
    }

    private void loadHeaderBackground() {
        SplashStartEntity entity = AppData.getInstance().getSplashStartEntity(currentActivity);
        // The header image is loaded only when the splash entity supplies a url; otherwise the
        // layout's default background stays.
        if (entity != null && !TextUtils.isEmpty(entity.getHeaderbackground())) {
            imageLoader.displayImage(entity.getHeaderbackground(), bgUserView, ImageOptionsUtils.getListOptions(19));
        }
    }

    @Override
    protected void setDefaultAvatar() {
        avatarView.setImageResource(R.drawable.icon_default_avatar);
    }

    @Override
    public void onClick(View v) {
        // Login state is read before the base handler runs, so the checks below use the state at
        // the moment of the tap.
        boolean isLogin = ActivityUtils.isLogin(currentActivity);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.settings:
                startActivity(new Intent(currentActivity, MySettingsActivity.class));
                break;
            case R.id.my_invite_layout:
                Intent intent = new Intent();
                intent.setClass(currentActivity, InviteActivity.class);
                startActivity(intent);
                break;
            case R.id.my_new_collect:
                //收藏
                startActivity(new Intent(currentActivity,FiveCollectsNewsActivity.class));
                break;
            case R.id.my_live:
                //我发布的直播
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                    return;
                }
                startActivity(new Intent(currentActivity,MyCouQuLiveActivity.class));
                break;
            case R.id.my_new_comment:
                if(!isLogin){
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.MYCOMMENT);
                    return;
                }
                openActivity(MyCommentListActivity.class);
                break;
            case R.id.my_history:
                if(!isLogin){
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                    return;
                }
                openActivity(MyFooterprintActivity.class);
                break;
            case R.id.study_strong_china:
                openStudyStrongChina();
                break;
            case R.id.work_hall:
                MenuUtils.openMenu(currentActivity,currentActivity.getString(R.string.work_hall), "212", true, 0, currentActivity.getString(R.string.me));
                break;
            case R.id.my_integralmall_layout:
                //积分商城: the page of the 积分 channel
                MenuChildEntity mall = new MenuChildEntity();
                mall.setName(currentActivity.getString(R.string.integral_mall));
                mall.setType("integarl");
                // The entity travels as an Intent extra under "entity", so MenuChildEntity must be
                // storable in an Intent for this to work.
                startActivity(new Intent(currentActivity, MenuActivity.class).putExtra("entity", mall));
                break;
            default:
                break;
        }
    }

    private void openStudyStrongChina() {
        // 暂无操作
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_home;
    }

    @Override
    protected DisplayImageOptions getAvatarOptions() {
        return ImageOptionsUtils.getOptions(R.drawable.icon_default_avatar);
    }

    @Override
    protected void updateMessageBadge() {
        //隐藏已有消息数目
       badgeView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void updateCoinView() {
        // Signed out, the hint shows the login text with no icon. Signed in, only the coin icon is
        // set, and the hint's visibility and text are left unchanged.
        if (!AccountUtils.isLogin(currentActivity)) {
            coinHint.setVisibility(View.VISIBLE);
            coinHint.setText(R.string.login_to_more_service);
            coinHint.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = currentActivity.getResources().getDrawable(R.drawable.icon_coin);
            int size = currentActivity.getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP);
            // setCompoundDrawables draws with the bounds it is given, so without setBounds the
            // icon would have no size; here it is a 12dp square.
            drawable.setBounds(0, 0, size, size);
            coinHint.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected void showLoginPrompt() {
        loginPrompt.setText(R.string.login_or_register);
    }

    @Override
    protected void onLoginStateChanged() {
        // On a login change, only the coin view is refreshed here.
        updateCoinView();
    }
}
