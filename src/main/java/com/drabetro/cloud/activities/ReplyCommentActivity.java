/*
 * Lets the user type a comment on a content item, or a reply to an existing comment, and sends it
 * through CommentHelper. initData reads the target ids from the intent, initView restores any
 * draft passed in, and afterViewInit sets a hint naming the person being replied to. On every
 * pause the unsent text is copied into the static CommentFloorListFourActivity.draft, so that one
 * field carries the draft between this screen and the list. A successful send clears the draft and
 * returns RESULT_OK.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.comment.CommentHelper;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import cn.cjn.dmhp.R;

/**
 * Writes a comment on a content ("content_id", module "app_id"), or a reply to one ("reply_id",
 * "reply_nick"). The unsent text is kept as the floor list's draft.
 */
public class ReplyCommentActivity extends BaseActivity {
    protected EditText commentEditText;
    protected Dialog progressDialog;
    protected String contentId;
    protected String contentTitle;
    protected int contentType;
    protected int menuId;
    protected long topicId;
    /**
     * Zero means a plain comment on the content; any other value makes this a reply to that
     * comment and switches the hint.
     */
    protected long replyCommentId;
    protected String replyNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_reply_comment;
    }

    @Override
    protected void initData(android.os.Bundle savedInstanceState) {
        contentId = getIntent().getStringExtra("content_id");
        contentTitle = getIntent().getStringExtra("title");
        contentType = getIntent().getIntExtra("app_id", 0);
        menuId = getIntent().getIntExtra("menu_id", 0);
        topicId = getIntent().getLongExtra("topic_id", 0);
        replyCommentId = getIntent().getLongExtra("reply_id", 0);
        replyNickname = getIntent().getStringExtra("reply_nick");
        // An empty nickname leaves the hint as the reply word alone instead of appending null.
        if (replyNickname == null) {
            replyNickname = "";
        }
    }

    @Override
    protected void initView() {
        commentEditText = findView(R.id.et_text);
        String draft = getIntent().getStringExtra("draft");
        if (draft != null) {
            commentEditText.setText(draft);
        }
        findView(R.id.tv_send).setOnClickListener(this);
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected void afterViewInit() {
        commentEditText.setHint(replyCommentId != 0 ? getString(R.string.reply) + replyNickname : getString(R.string.write_comment));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            submitComment();
        }
    }

    protected void submitComment() {
        final String content = commentEditText.getText().toString().trim();
        // Text made only of spaces trims to empty and is refused before any request is made.
        if (content.isEmpty()) {
            showToast(R.string.comment_null_error);
            return;
        }
        // The dialog is dismissed in both callbacks, so every outcome of the request closes it.
        progressDialog.show();
        CommentHelper.sendComment(this, topicId, content, replyCommentId, contentId, contentType, "",
                new CyanRequestListener<SubmitResp>() {
                    @Override
                    public void onRequestSucceeded(SubmitResp data) {
                        progressDialog.dismiss();
                        // a SubmitResp (error_code -1) means it went in with sensitive words
                        showToast(data != null && data.error_code == -1
                                ? R.string.commit_reply_success_but_sensitive_words : R.string.has_published);
                        CommentFloorListFourActivity.draft = "";
                        // Clearing the field as well as the draft matters: onPause copies the
                        // field into the draft, so leaving the sent text in place would save it
                        // back as a draft.
                        commentEditText.setText("");
                        setResult(RESULT_OK);
                        finishActi(activity, 1);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        progressDialog.dismiss();
                        // On failure the text stays in the field and the draft is untouched, so
                        // the user can send again.
                        showToast(R.string.dataisfail);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommentFloorListFourActivity.draft = commentEditText.getText().toString();
    }
}
