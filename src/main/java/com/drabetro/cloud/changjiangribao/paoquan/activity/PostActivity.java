/*
 * Drives a single post editor. initView wires the send button, plus a text watcher that recomputes
 * the counter and the button's enabled state on every edit. Sending runs checkInput, closes the
 * keyboard, shows a modal progress dialog and calls sendRequest, whose default submits the title,
 * content and attachments. The response subscriber reports sensitive words or success, runs the
 * refresh and success hooks, and finishes with RESULT_OK, while a failure re-enables sending.
 * Subclasses override hooks such as getAppId, getPostType, canSubmit, checkInput and sendRequest.
 */
package com.drabetro.cloud.changjiangribao.paoquan.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.paoquan.view.MentionEditText;
import com.drabetro.cloud.changjiangribao.xianda.entity.EditItemEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Writes a post (appid 800): a title, a text and an optional topic tag ("#topic#"), sent from the
 * title bar's right button. Subclasses change the title, the checks and the request through the
 * protected hooks; the views are bound by PostActivity_ViewBinding from post_activity.
 */
public class PostActivity extends BaseActivity implements MentionEditText.OnMentionInputListener {
    protected TitleView titleView;
    protected View posterCategoryLayout;
    protected View editTitleView;
    protected EditText titleET;
    protected View titleDivider;
    protected MentionEditText contentET;
    protected TextView contentSize;
    protected View bottomActionLayout;
    protected View syncView;
    protected View atPersonalView;
    protected TextView sendView;

    /**
     * Set once from getPostType() in initData and sent unchanged with the post.
     */
    protected int postType;
    protected String title;
    /**
     * title and content are filled as side effects of the checks below rather than read from the
     * views at send time; submitPost sends whatever they last held.
     */
    protected String content;
    protected String postContent;
    /** Uploaded media of the post as a JSON array text; empty for a text-only post. */
    protected String attachments = "";
    protected String images = "";
    protected String mentionTag = "#";
    protected ArrayList<EditItemEntity> editItems = new ArrayList<>();
    /**
     * Created on each send and closed only through dismissProgress, which tolerates null or an
     * already closed dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.post_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        postType = getPostType();
    }

    @Override
    protected void initView() {
        initTitle();
        sendView.setVisibility(View.VISIBLE);
        sendView.setText(R.string.post);
        sendView.setOnClickListener(this);
        initMentionEdit();
        contentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onContentChanged(s);
            }
        });
        initActionViews();
        // Runs the watcher's logic once by hand, so the counter and the send button reflect the
        // text already in the box before any edit.
        onContentChanged(contentET.getText());
    }

    protected void initTitle() {
        titleView.setTitle(R.string.post);
    }

    /** Topics are written "#name#"; the tag itself opens nothing. */
    protected void initMentionEdit() {
        mentionTag = "#";
        // The pattern matches a # followed by at least one character that is neither # nor
        // whitespace, then a closing #. So "#rain#" matches, while "#two words#" and "##" do not.
        contentET.setMentionPattern(mentionTag, "#[^#\\s]+#");
        contentET.setMentionTextColor(getResources().getColor(R.color.color_5f85c4));
        contentET.setOnMentionInputListener(this);
    }

    protected void initActionViews() {
        // Hiding the mention action here means the bar stays visible only if syncView is visible.
        atPersonalView.setVisibility(View.GONE);
        updateActionLayout();
    }

    /** The bar shows while one of its actions does. */
    protected void updateActionLayout() {
        if (atPersonalView.getVisibility() == View.VISIBLE || syncView.getVisibility() == View.VISIBLE) {
            bottomActionLayout.setVisibility(View.VISIBLE);
        } else {
            hideBottomBar();
        }
    }

    protected void hideBottomBar() {
        bottomActionLayout.setVisibility(View.GONE);
    }

    protected void onContentChanged(CharSequence s) {
        // The count uses the trimmed text, so "  ab " shows "2/1000".
        contentSize.setText(s.toString().trim().length() + "/1000");
        // canSubmit() by default reaches isContentEmpty(), so every edit also refreshes the
        // content field.
        sendView.setEnabled(canSubmit());
    }

    protected boolean canSubmit() {
        return hasContent();
    }

    protected boolean hasContent() {
        return !isContentEmpty();
    }

    protected boolean isContentEmpty() {
        // Side effect: after this call, content always holds the latest trimmed text.
        content = contentET.getText().toString().trim();
        return TextUtils.isEmpty(content);
    }

    protected boolean checkInput() {
        return isContentValid();
    }

    protected boolean isContentValid() {
        title = titleET.getText().toString().trim();
        // A title is required only when its row is visible; a hidden row lets an empty title
        // through.
        if (editTitleView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(title)) {
            showToast(R.string.please_input_title);
            return false;
        }
        if (isContentEmpty()) {
            showToast(R.string.please_input_content);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == sendView) {
            if (!checkInput()) return;
            // An overridden checkInput may skip isContentValid, so this makes sure the title is
            // read before sending.
            if (title == null) title = titleET.getText().toString().trim();
            closeKeyboard();
            // Stays disabled until the response arrives, so a second tap cannot send twice;
            // onFailure turns it back on.
            sendView.setEnabled(false);
            progressDialog = ProgressDialog.show(this, null, getString(R.string.commit), true, false);
            sendRequest();
        }
    }

    protected void sendRequest() {
        submitPost();
    }

    /**
     * Sends the member id, app id and post type along with the fields set by the checks;
     * attachments stays empty unless a subclass fills it.
     */
    protected void submitPost() {
        CTMediaCloudRequest.getInstance().sendPost(AccountUtils.getMemberId(this), getAppId(), postType, title, content,
                attachments, ReplySensitive.class, getPostCallback());
    }

    protected CmsSubscriber<ReplySensitive> getPostCallback() {
        return createSubscriber();
    }

    protected CmsSubscriber<ReplySensitive> createSubscriber() {
        return new CmsSubscriber<ReplySensitive>(this) {
            @Override
            public void onSuccess(ReplySensitive data) {
                dismissProgress();
                // A hasSensitive of 1 picks the sensitive-words message; null data or any other
                // value picks the success toast.
                if (data != null && data.getHasSensitive() == 1) {
                    showToast(R.string.commit_reply_success_but_sensitive_words);
                } else {
                    showSuccessToast();
                }
                // The hooks run before finish(), while the activity is still alive, and the caller
                // then receives RESULT_OK.
                notifyRefresh();
                onPostSuccess();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissProgress();
                // Re-enables sending so the user can retry, and the typed text is kept.
                sendView.setEnabled(true);
                ToastUtils.show(PostActivity.this, message);
            }
        };
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    protected void showSuccessToast() {
        showToast(R.string.send_success);
    }

    /** Lets the lists that show this kind of post reload; a plain post has none to tell. */
    protected void notifyRefresh() {
    }

    protected void onPostSuccess() {
    }

    protected int getPostType() {
        return 1;
    }

    protected int getAppId() {
        return 800;
    }

    protected void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** Keeps editItems in step with the edit box; only editors with mentions keep items. */
    protected void syncEditItems() {
    }

    @Override
    public void onMentionCharacterInput(String key) {
    }

    @Override
    public void onMentionDeleted(int start, int end) {
    }

    @Override
    public void onMentionTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change in the mention box runs the sync hook, which does nothing in this
        // class.
        syncEditItems();
    }
}
