package com.drabetro.cloud.activities;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.comment.CommentHelper;
import com.drabetro.cloud.entities.CommentDataEntity;
import com.drabetro.cloud.entities.CommentEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;

import java.util.ArrayList;

import cn.cjn.dmhp.R;

/**
 * The comments of a content ("content_id", "topic_id", module "app_id"), one row each. draft is
 * the reply text not sent yet, kept while the app runs.
 */
public class CommentFloorListFourActivity extends BaseActivity implements LoadingView.FailedClickListener,
        CommentHelper.CommentsCallback {
    public static String draft = "";
    private LoadingView loadingView;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_simple_list;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.comment);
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
        CommentHelper.loadComments(this, true, getIntent().getLongExtra("topic_id", 0),
                getIntent().getStringExtra("content_id"), 20, 1, getIntent().getIntExtra("app_id", 0), this);
    }

    @Override
    public void onCommentsLoaded(boolean clear, CommentDataEntity data) {
        if (clear) {
            adapter.clear();
        }
        if (data != null && data.comments != null) {
            for (CommentEntity comment : data.comments) {
                adapter.add(comment.content);
            }
        }
        if (adapter.getCount() == 0) {
            loadingView.loadEmpty();
        } else {
            loadingView.stopLoading();
        }
    }

    @Override
    public void onCommentsFailed(String error) {
        loadingView.loadFailed();
    }
}
