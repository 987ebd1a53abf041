/*
 * Shows the signed-in member's own entries, filtered by a status passed in the fragment arguments,
 * reusing the parent list screen with three changes. It requests myXianDaList instead of the
 * public list, caches per member and status, and marks every item as deletable. The title bar and
 * the ask-question button are hidden, and the hide is kept because the parent's finishRefresh
 * calls showAskQuestion, which this class overrides. Responses arrive as NewsItemEntity and are
 * wrapped in a MenuListEntity so the parent's renderEntity can draw them.
 */
package com.drabetro.cloud.changjiangribao.xianda.fragment;

import android.os.Bundle;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class MyXianDaFragment extends XianDaFragment {

    private String listStatus;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // listStatus is set before super.initData so any cache key or request built during base
        // setup already sees it; with no arguments it stays null and string concatenation turns it
        // into "null".
        if (getArguments() != null)
            listStatus = getArguments().getString("liststatus");

        super.initData(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        findView(R.id.title_view).setVisibility(View.GONE);
    }

    @Override
    protected String getCacheKey() {
        // With listStatus "1" and member id "42" the key is "my_1_42_cjrb_xian_da_list_entity", so
        // each member and status pair gets its own cache entry apart from the public list.
        return "my_" + listStatus + "_" + AccountUtils.getMemberId(currentActivity) + "_" + super.getCacheKey();
    }

    @Override
    protected CmsSubscriber createSubscriber() {
        return new CmsSubscriber<NewsItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsItemEntity newsItemEntity) {
                handleResult(newsItemEntity);
            }

            @Override
            public void onFailure(String message) {
                // All UI updates are skipped while loadingView is null.
                if (loadingView == null)
                    return;

                // The failed view appears only when the first page fails with nothing shown; a
                // failed later page keeps the loaded items and just stops both spinners.
                if (page == 1 && getItemCount() == 0)
                    loadingView.showFailed();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            public void handleResult(NewsItemEntity entity) {
                if (loadingView == null)
                    return;

                // The NewsItemEntity is wrapped as the list of a new MenuListEntity so the
                // parent's empty check and renderEntity can be reused.
                MenuListEntity menu = new MenuListEntity();
                menu.setList(entity);
                loadingView.stopLoading();
                // finishRefresh also reaches showAskQuestion, which here keeps the ask button
                // hidden.
                finishRefresh();
                if (isEmptyEntity(menu)) {
                    // An empty first page shows the empty view; an empty later page returns
                    // silently, leaving earlier items in place.
                    if (page == 1) {
                        loadingView.showEmpty();
                    }
                    return;
                }

                renderEntity(menu);
            }

        };
    }

    @Override
    protected void showAskQuestion() {
        // Replaces the parent's show so each finishRefresh hides the button instead.
        askQuestion.setVisibility(View.GONE);
    }

    @Override
    protected void setItemFlags(MenuListEntity entity) {
        // Replaces the parent's flagging rather than extending it: items get
        // setShowXianDelete(true) and onlyShowQuestion is not reset to false here.
        if (!isListEmpty(entity)) {
            for (NewItem item : entity.getList().getLists()) {
                item.setShowXianDelete(true);
            }
        }
    }

    @Override
    protected void requestData() {
        CTMediaCloudRequest.getInstance().myXianDaList(AccountUtils.getMemberId(currentActivity), listStatus, page, pageSize, NewsItemEntity.class, createSubscriber());
    }
}
