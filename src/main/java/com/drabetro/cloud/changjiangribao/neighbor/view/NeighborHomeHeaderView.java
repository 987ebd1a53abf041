/*
 * Shows a header with either the community name or a welcome line, a notice line, and tappable
 * areas for notices, registration, posting, complaints and team chat. Callers push state in
 * through setCommunity, setTeams, setNotice and the two show methods. The community id and team
 * list are only stored, and are read when a click arrives, so they must be set before the user
 * taps. All five clickable layouts reach onClick. It starts the matching screen, requires login
 * and a bound mobile number before posting or complaints, and opens team chat either through a
 * popup or directly.
 */
package com.drabetro.cloud.changjiangribao.neighbor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CommunityNoticeActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.NeighborPostActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.RegistrationActivity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NoticeEntity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.TeamItem;
import com.drabetro.cloud.changjiangribao.neighbor.popup.TeamChatPopup;
import com.drabetro.cloud.changjiangribao.netease.chat.NimSessionManager;
import com.drabetro.cloud.changjiangribao.paoquan.activity.ComplaintsActivity;
import com.drabetro.cloud.listener.LoginType;

import java.util.List;

public class NeighborHomeHeaderView extends LinearLayout {
    /**
     * These fields are bound by ButterKnife in initView and set back to null by the binding's
     * unbind, so none of them may be used after that.
     */
    @BindView(R.id.neighbor_notice)
    TextView neighborNotice;
    @BindView(R.id.notice_layout)
    LinearLayout noticeLayout;
    @BindView(R.id.neighbor_name)
    TextView neighborName;
    @BindView(R.id.neighbor_name_layout)
    LinearLayout neighborNameLayout;
    @BindView(R.id.welcome_layout)
    TextView welcomeLayout;
    @BindView(R.id.community_group_layout)
    LinearLayout communityGroupLayout;
    @BindView(R.id.something_say_layout)
    LinearLayout somethingSayLayout;
    @BindView(R.id.something_notice_layout)
    LinearLayout somethingNoticeLayout;
    @BindView(R.id.community_chat_label)
    TextView communityChatLabel;
    
    /**
     * This stays 0 until setCommunity runs, and in that case the notice and post screens receive 0
     * as communityId.
     */
    private int communityId;
    private String communityName;
    /**
     * The caller's own list is kept here, not a copy, and it is read only when the group area is
     * tapped.
     */
    private List<TeamItem> teams;
    
    public NeighborHomeHeaderView(Context context) {
        this(context, null);
    }
    
    public NeighborHomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Every constructor ends here, so the layout is inflated and bound once per instance.
     */
    public NeighborHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView(Context context) {
        // Inflating with this view as root attaches the children before ButterKnife.bind looks
        // them up by id. Binding first would find no views and throw.
        LayoutInflater.from(context).inflate(R.layout.view_neighbor_home_header, this);
        ButterKnife.bind(this);
    }
    
    public void setCommunity(int communityId, String communityName) {
        this.communityId = communityId;
        this.communityName = communityName;
        // A null name leaves the label's current text in place.
        if (communityName != null) {
            neighborName.setText(communityName);
        }
    }
    
    public void setTeams(List<TeamItem> teams) {
        this.teams = teams;
    }
    
    public void setNotice(NoticeEntity entity) {
        // INVISIBLE rather than GONE keeps the notice row's space, so the header height does not
        // change when a notice comes or goes.
        if (entity == null || TextUtils.isEmpty(entity.getTitle())) {
            noticeLayout.setVisibility(INVISIBLE);
            return;
        }
        noticeLayout.setVisibility(VISIBLE);
        neighborNotice.setText(entity.getTitle());
        // A marquee only runs while its TextView is selected, so this makes the title scroll if
        // the layout gives it marquee ellipsizing.
        neighborNotice.setSelected(true);
    }
    
    public void setWelcomeText(String name) {
        // The resource string is used as a format pattern, with name as its single argument.
        welcomeLayout.setText(String.format(getResources().getString(R.string.welcome_to_neighbor), name));
    }
    
    /**
     * showNeighborName and showWelcome switch between the two rows. The welcome text goes GONE
     * here, while showWelcome makes the name row INVISIBLE, so that row still takes space.
     */
    public void showNeighborName() {
        neighborNameLayout.setVisibility(VISIBLE);
        welcomeLayout.setVisibility(GONE);
    }
    
    public void showWelcome() {
        neighborNameLayout.setVisibility(INVISIBLE);
        welcomeLayout.setVisibility(VISIBLE);
    }
    
    /**
     * One handler serves all five layouts. The binding class routes each of their clicks here
     * through a debouncing listener.
     */
    @OnClick({R.id.notice_layout, R.id.neighbor_name_layout, R.id.community_group_layout, R.id.something_say_layout, R.id.something_notice_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neighbor_name_layout:
                Intent joinIntent = new Intent(getContext(), RegistrationActivity.class);
                getContext().startActivity(joinIntent);
                break;
            case R.id.notice_layout:
                Intent intent = new Intent(getContext(), CommunityNoticeActivity.class);
                intent.putExtra("communityId", communityId);
                getContext().startActivity(intent);
                break;
            case R.id.something_say_layout:
                // This branch needs getContext() to be an Activity, because the post screen is
                // started for a result.
                Activity activity = (Activity) getContext();
                // The checks run in order: a user who is not logged in goes to login, then a user
                // without a mobile number goes to binding. Only a user with both reaches the post
                // screen.
                if (!ActivityUtils.isLogin(activity)) {
                    ActivityUtils.startLoginActivity(activity, LoginType.LOGIN);
                    return;
                }
                if (TextUtils.isEmpty(AccountUtils.getMobile(activity))) {
                    Intent mobileIntent = new Intent(activity, BoundMobileActivity.class);
                    mobileIntent.putExtra("accountEntity", AccountUtils.getAccountEntity(activity));
                    activity.startActivity(mobileIntent);
                    return;
                }
                Intent sayIntent = new Intent(activity, NeighborPostActivity.class);
                sayIntent.putExtra("communityId", communityId);
                // The host activity gets the outcome in onActivityResult under request code 701.
                activity.startActivityForResult(sayIntent, 701);
                
                break;
            case R.id.something_notice_layout:
                Activity hostActivity = (Activity) getContext();
                // These are the same login and mobile checks as for posting, but the complaints
                // screen is started without a result or a community id.
                if (!ActivityUtils.isLogin(hostActivity)) {
                    ActivityUtils.startLoginActivity(hostActivity, LoginType.LOGIN);
                    return;
                }
                if (TextUtils.isEmpty(AccountUtils.getMobile(hostActivity))) {
                    Intent mobileIntent = new Intent(hostActivity, BoundMobileActivity.class);
                    mobileIntent.putExtra("accountEntity", AccountUtils.getAccountEntity(hostActivity));
                    hostActivity.startActivity(mobileIntent);
                    return;
                }
                Intent complaintIntent = new Intent(getContext(), ComplaintsActivity.class);
                getContext().startActivity(complaintIntent);
                break;
            case R.id.community_group_layout:
                // With null or empty teams the tap is ignored. With exactly one team, its tid
                // opens that chat directly. With two or more, a popup anchored at the chat label
                // lets the user pick one.
                if (teams == null || teams.size() == 0)
                    return;
                if (teams.size() > 1) {
                    TeamChatPopup.show(getContext(), teams, communityChatLabel);
                } else {
                    NimSessionManager.getInstance().startTeamSession(getContext(), teams.get(0).getTid());
                }
                break;
        }
    }
}
