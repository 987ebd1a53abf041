/*
 * Specializes the shared news list fragment for an attention menu. It requests data from the
 * attention list endpoint, shows a banner image that opens a web link, and shows a horizontal row
 * of service shortcuts above the news list. The base class drives loading, caching and paging, and
 * calls back into updateContent, isEmptyEntity, createAdapter, initSubView and requestData. This
 * class overrides those hooks so that a page counts as empty only when both news items and
 * services are missing. The banner link from the latest first-page response is kept for the click
 * handler.
 */
package com.drabetro.cloud.changjiangribao.list.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangribao.list.adapter.NewsListAdapter;
import com.drabetro.cloud.changjiangribao.list.adapter.ServiceAdapter;
import com.drabetro.cloud.comment.ServiceNavigator;
import com.drabetro.cloud.entities.IndividuationService;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.ImageLoadHelper;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

public class AttentionFragment extends CJRBListFragment {

    protected ServiceAdapter serviceAdapter;
    @BindView(R.id.service_recycler_view)
    protected RecyclerView serviceRV;
    @BindView(R.id.top_imageview)
    ImageView topImageView;
    /**
     * Link of the last banner that had an image; openLink reads it, and it is left unchanged when
     * a response hides the banner.
     */
    private MenuListEntity.LinkEntity link;

    @Override
    protected void initView(View view) {
        super.initView(view);
        ViewGroup.LayoutParams params = topImageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The banner fills the screen width minus a 15dp margin on each side, and its height is
        // fixed at 49/345 of that width. For example, a 1080px screen with 15dp as 45px gives
        // 990px wide and 990*49/345 = 140px tall after integer division.
        int appWidth = ScreenUtils.getScreenWidth(currentActivity) - getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP) * 2;
        params.width = appWidth;
        params.height = appWidth * 49 / 345;
        topImageView.setLayoutParams(params);
        topImageView.setOnClickListener(AttentionFragment.this::openLink);
    }

    private void openLink(View view) {
        // Clicks before any banner has loaded, or with an empty link, do nothing.
        if (link == null || TextUtils.isEmpty(link.getLink())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(currentActivity, LinkActivity.class);
        intent.putExtra("url", link.getLink());
        intent.putExtra("title", link.getTitle());
        startActivity(intent);
    }

    /**
     * Replaces the base hook, so no slide view is built and slideView stays null, which makes the
     * base onSingleTouch return early. The service row scrolls horizontally.
     */
    @Override
    protected void initSubView() {
        LinearLayoutManager manager = new LinearLayoutManager(currentActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        serviceRV.setLayoutManager(manager);
        serviceAdapter = new ServiceAdapter(currentActivity);
        serviceRV.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(this::onServiceItemClick);
    }

    private void onServiceItemClick(int position, View view) {
        // Negative positions are ignored so the list lookup below never gets a negative index.
        if (position < 0) return;

        IndividuationService entity = serviceAdapter.getList().get(position);
        // service type "804" requires a logged-in user
        if (entity.getFrom().equals("804") && !AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
        } else {
            // Other services, and type 804 once logged in, open through ServiceNavigator with an
            // empty final argument.
            ServiceNavigator.openService(currentActivity, entity.getName(), entity.getFrom(),
                    entity.getLocal(), entity.getId(), "");
        }
    }

    @Override
    protected NewsListAdapter createAdapter() {
        return new NewsListAdapter(currentActivity, recyclerView, true);
    }

    @Override
    protected void requestData() {
        // Sends the menu id as a string, with the member id and the base class's current page and
        // page size. The base subscriber then handles rendering, caching and paging.
        CTMediaCloudRequest.getInstance().attentionList(
                "" + menuEntity.getMenuid(), AccountUtils.getMemberId(currentActivity), page, pageSize, MenuListEntity.class, createSubscriber());
    }

    /**
     * Called by the base renderEntity only for page 1. It does not call super, so the base slide
     * header is not used on this page.
     */
    @Override
    protected void updateContent(MenuListEntity entity) {
        if (entity.getLink() == null || TextUtils.isEmpty(entity.getLink().getImg())) {
            topImageView.setVisibility(View.GONE);
        } else {
            link = entity.getLink();
            topImageView.setVisibility(View.VISIBLE);
            ImageLoadHelper.displayImage(entity.getLink().getImg()
                    , topImageView, ImageOptionsUtils.getListOptions(3));
        }
        // The service row is hidden when the response carries no services; otherwise the adapter
        // gets the new list.
        if (isServiceEmpty(entity)) {
            serviceRV.setVisibility(View.GONE);
        } else {
            serviceRV.setVisibility(View.VISIBLE);
            serviceAdapter.setList(entity.getService());
        }
    }

    /**
     * A response counts as empty only when both the news list and the service list are empty, so a
     * page with services alone still renders.
     */
    @Override
    protected boolean isEmptyEntity(MenuListEntity entity) {
        return isListEmpty(entity) && isServiceEmpty(entity);
    }

    protected boolean isServiceEmpty(MenuListEntity entity) {
        return entity == null || entity.getService() == null
                || entity.getService().size() == 0;
    }

    /**
     * The base class appends the menu id and site id to this prefix to form the cache key.
     */
    @Override
    protected String getCacheKey() {
        return "cjrb_attention_list_entity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_attention_fragment;
    }
}
