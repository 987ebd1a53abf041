/*
 * Comment screen built on the shared reply screen that adds a reply target and a vote type read
 * from intent extras. Submitting checks the text, sends it through CTMediaCloudRequest and, on
 * success, posts a locally built copy of the new comment on EventBus. Subscribers can then show
 * the comment without reloading. Which item type is built depends on contentType.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.statistics.EventTracker;
import com.drabetro.cloud.changjiangribao.neighbor.entity.EBAddReplyItem;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NeighborCommentItem;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.comment.CommonUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.cloud.utils.AnalyticsTracker;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;

import de.greenrobot.event.EventBus;

public class CjrbCommentActivity extends ReplyCommentActivity {
    private String toId;
    private String replyId;
    private String replyContent;
    private String voteType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null) {
            // Extras arrive as strings; any that are absent stay null.
            toId = getIntent().getStringExtra("toid");
            replyId = getIntent().getStringExtra("replyIdStr");
            replyContent = getIntent().getStringExtra("toReplyContent");
            voteType = getIntent().getStringExtra("votetype");
        }
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        if (!TextUtils.isEmpty(replyId)) {
            // A non-empty replyId means this is a reply, so the hint is the "reply" text followed
            // by the inherited replyNickname.
            commentEditText.setHint(getString(R.string.reply) + replyNickname);
        } else {
            commentEditText.setHint(R.string.write_comment);
        }
    }

    @Override
    protected void submitComment() {
        final String content = commentEditText.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast(R.string.comment_null_error);
            return;
        }
        // Text longer than 200 characters is rejected; exactly 200 is accepted.
        if (content.length() > 200) {
            showToast(R.string.comment_length_error);
            return;
        }
        // Shows the dialog only if it is not already up, so repeated taps do not show it twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        CTMediaCloudRequest.getInstance().comment(AccountUtils.getMemberId(this), toId,
                content, contentType, contentId, replyId, voteType, ReplySensitive.class,
                new ErrorInfoSubscriber<ReplySensitive>(this) {
                    @Override
                    public void onSuccess(ReplySensitive data) {
                        progressDialog.dismiss();
                        // hasSensitive equal to 1 means the comment was accepted but flagged. Only
                        // that toast is shown and no event is posted, so open lists are not
                        // updated. A null result takes the else branch, but publishReplyEvent then
                        // returns at once.
                        if (data != null && data.getHasSensitive() == 1) {
                            showToast(R.string.commit_reply_success_but_sensitive_words);
                        } else {
                            showToast(R.string.has_published);
                            publishReplyEvent(data);
                        }
                        // Cleared only after publishReplyEvent, which reads the text from this
                        // field.
                        commentEditText.setText("");
                        finishActi(activity, 1);
                        ActivityUtils.getIntegarlWithOutShow(activity, "SYS_COMMENT");
                        AnalyticsTracker.trackComment(activity, contentId, "", content);
                        EventTracker.getInstance().trackEvent(activity, "comment", contentId, contentTitle, "", menuId + "", contentType, null);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        progressDialog.dismiss();
                        CommonUtils.showError(activity, e);
                    }
                });
    }

    /**
     * Builds the item that the EventBus subscribers insert. The string from getData becomes the
     * new item's id.
     */
    private void publishReplyEvent(ReplySensitive post) {
        if (post == null) return;
        String id = post.getData();
        // contentType 804 builds a NeighborCommentItem; every other type builds a PosterReplyItem.
        if (contentType == 804) {
            NeighborCommentItem commentItem = new NeighborCommentItem();
            commentItem.setId(id);
            commentItem.setFromid(AccountUtils.getMemberId(this));
            commentItem.setContentid(contentId);
            commentItem.setContent(commentEditText.getText().toString());
            commentItem.setFrom(AccountUtils.getAccountEntity(this));
            // The addressee is set only for a reply, with toId as its member id.
            if (!TextUtils.isEmpty(replyId)) {
                commentItem.setToid(toId);
                AccountEntity to = new AccountEntity();
                to.setMemberid(toId);
                to.setNickname(replyNickname);
                commentItem.setTo(to);
            }
            EventBus.getDefault().post(new EBAddReplyItem(commentItem));
        } else {
            PosterReplyItem replyItem = new PosterReplyItem();
            replyItem.setId(id);
            replyItem.setUser(AccountUtils.getAccountEntity(this));
            replyItem.setContent_id(contentId);
            replyItem.setContentid(contentId);
            replyItem.setContent(commentEditText.getText().toString());
            // Uses the localized "just now" text instead of a timestamp.
            replyItem.setCreate_time(getString(R.string.just_now));
            replyItem.setVotetype(voteType);
            replyItem.setReplyid(replyId);
            // The quoted parent comment is attached only when its id, author id and text are all
            // non-empty.
            if(!TextUtils.isEmpty(replyId) &&
                    !TextUtils.isEmpty(toId) &&
                    !TextUtils.isEmpty(replyContent)) {
                PosterReplyItem item = new PosterReplyItem();
                item.setId(replyId);
                item.setContent_id(contentId);
                item.setContent(replyContent);
                AccountEntity to = new AccountEntity();
                to.setNickname(replyNickname);
                to.setAccount_id(toId);
                item.setUser(to);
                replyItem.setReply_to_comment(item);
            }
            EventBus.getDefault().post(new EBAddReplyItem(replyItem));
        }
    }
}
