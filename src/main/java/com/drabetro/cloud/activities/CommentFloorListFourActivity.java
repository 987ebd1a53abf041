/*
 * Lists a content's comments and reloads them after a write, a delete or a failed load. Every
 * reload goes through onFailedClick, which asks CommentHelper for page 1 of 20 with clear set, and
 * onCommentsLoaded rebuilds the rows. The comments list and the adapter are filled together in the
 * same order, so a row's position also indexes its CommentEntity. Reports read from a cache are
 * merged into a map that the comment menu is given on each tap.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.comment.CommentHelper;
import com.drabetro.cloud.entities.CommentDataEntity;
import com.drabetro.cloud.entities.CommentEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.cjn.dmhp.R;

/**
 * The comments of a content ("content_id", "topic_id", module "app_id"), one row each. A tap on a
 * row opens CommentHelper's comment menu; the title's right button writes a new comment. draft is
 * the reply text not sent yet, kept while the app runs.
 */
public class CommentFloorListFourActivity extends BaseActivity implements LoadingView.FailedClickListener,
        CommentHelper.CommentsCallback {
    public static String draft = "";
    private LoadingView loadingView;
    private ArrayAdapter<String> adapter;
    /**
     * Holds the entities behind the adapter's strings, one for one, so a tapped row's position
     * picks the right comment.
     */
    private final ArrayList<CommentEntity> comments = new ArrayList<>();
    /**
     * Starts empty and is filled later on the main thread, so a menu opened before the cache is
     * read sees no reports.
     */
    private HashMap<Long, Boolean> reports = new HashMap<>();
    private long topicId;
    private String contentId;
    private int appId;

    @Override
    protected void initView() {
        // Missing extras give topic 0, a null content id and app id 0; a non-zero topic id from
        // the server replaces the 0.
        topicId = getIntent().getLongExtra("topic_id", 0);
        contentId = getIntent().getStringExtra("content_id");
        appId = getIntent().getIntExtra("app_id", 0);
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.comment);
        titleView.rightTextView.setText(R.string.write_comment);
        titleView.rightTextView.setVisibility(View.VISIBLE);
        titleView.rightTextView.setOnClickListener(this);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findView(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's view is passed as a TextView, which holds for
                // simple_list_item_1 rows; after a delete the whole list is reloaded.
                CommentHelper.showCommentMenu(activity, (TextView) view, topicId, contentId, appId, "",
                        comments.get(position), reports, new CommentHelper.DeleteCallback() {
                            @Override
                            public void onDeleted() {
                                onFailedClick();
                            }
                        });
            }
        });
        // The handler is bound to the main looper, so the merge into reports runs on the UI thread
        // whichever thread reads the cache.
        CommentHelper.readReportsCache(this, appId, topicId, contentId, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reports.putAll((HashMap<Long, Boolean>) msg.obj);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_simple_list;
    }

    @Override
    protected void afterViewInit() {
        onFailedClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right) {
            Intent write = new Intent(this, ReplyCommentActivity.class);
            write.putExtra("topic_id", topicId);
            write.putExtra("content_id", contentId);
            write.putExtra("app_id", appId);
            write.putExtra("draft", draft);
            // Request code 500 is matched in onActivityResult; only an OK result there triggers a
            // reload.
            startActivityForResult(write, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500 && resultCode == RESULT_OK) {
            onFailedClick();
        }
    }

    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        // Always the first page with clear set, so each reload replaces the rows instead of adding
        // to them.
        CommentHelper.loadComments(this, true, topicId, contentId, 20, 1, appId, this);
    }

    @Override
    public void onCommentsLoaded(boolean clear, CommentDataEntity data) {
        // A call without clear appends to the rows already shown.
        if (clear) {
            adapter.clear();
            comments.clear();
        }
        // A topic id of 0 from the server is ignored, so an id already known is never lost.
        if (data != null && data.topic_id != 0) {
            topicId = data.topic_id;
        }
        if (data != null && data.comments != null) {
            for (CommentEntity comment : data.comments) {
                comments.add(comment);
                adapter.add(comment.content);
            }
        }
        // The count is taken after the merge, so an empty first page shows the empty state rather
        // than a blank list.
        if (adapter.getCount() == 0) {
            loadingView.showEmpty();
        } else {
            loadingView.stopLoading();
        }
    }

    @Override
    public void onCommentsFailed(String error) {
        loadingView.showFailed();
    }
}
