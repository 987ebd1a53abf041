/*
 * Lists the signed-in member's comments as plain text rows in one page of 20. Loading goes through
 * CommentHelper.loadMyComments with the member id and a numeric site id. Results arrive in
 * onMyCommentsLoaded or onMyCommentsFailed, and a CyanException on the CallBack also shows the
 * failed state.
 */
package com.drabetro.cloud.activities;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.CommentListResult;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.comment.CommentHelper;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;

import java.util.ArrayList;

import cn.cjn.dmhp.R;

/**
 * The signed-in member's comments.
 */
public class MyCommentListActivity extends BaseActivity implements LoadingView.FailedClickListener,
        CommentHelper.MyCommentsCallback {
    private static final int PAGE_SIZE = 20;
    private LoadingView loadingView;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_simple_list;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.my_comment);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findView(R.id.listview)).setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        onFailedClick();
    }

    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        // getSiteId must return a decimal number; Integer.parseInt throws NumberFormatException
        // otherwise, before any request is made.
        int siteId = Integer.parseInt(AreaSiteHelper.getSiteId(this));
        // Page 1 with PAGE_SIZE rows, so at most 20 comments show; later pages are never asked
        // for.
        CommentHelper.loadMyComments(this, AccountUtils.getMemberId(this), siteId, 0, 1, PAGE_SIZE, this, new CallBack() {
            @Override
            public void success() {
                // A success on this CallBack runs the whole load again, starting with the loading
                // state.
                onFailedClick();
            }

            @Override
            public void error(CyanException e) {
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void onMyCommentsLoaded(CommentListResult data) {
        // Each result replaces the rows, so repeated loads never duplicate them.
        adapter.clear();
        if (data != null && data.comments != null) {
            for (Comment comment : data.comments) {
                adapter.add(comment.content);
            }
        }
        if (adapter.getCount() == 0) {
            loadingView.showEmpty();
        } else {
            loadingView.stopLoading();
        }
    }

    @Override
    public void onMyCommentsFailed(String error) {
        loadingView.showFailed();
    }
}
