/*
 * Reads the comment, app id and reply count from the arguments in onCreateView, shows them, and
 * puts the commenter's nickname in the input hint. The send click validates the trimmed text,
 * disables the button and posts the reply with the comment's content id, reply id and vote type.
 * Success shows a toast, tells the listener and dismisses the dialog; failure re-enables the
 * button.
 */
package com.drabetro.cloud.changjiangribao.paoquan.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.changjiangribao.paoquan.view.PosterReplyView;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;

/**
 * Shows one comment ("replyItem" argument) with its reply count, and sends a reply to it with
 * the "appId" argument as content type. The listener hears of each reply sent.
 */
public class CjrbCommentDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Optional, and only a listener present when the success response arrives is told.
     */
    private OnCommentSubmitListener onCommentSubmitListener;
    private PosterReplyItem replyItem;
    private int appId;
    private EditText editText;
    private View sendView;

    public interface OnCommentSubmitListener {
        void onCommentSubmitted();
    }

    public void setOnCommentSubmitListener(OnCommentSubmitListener listener) {
        this.onCommentSubmitListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cjrb_comment_dialog, container, false);
        Bundle args = getArguments();
        // Without arguments every value falls back: no comment, app id 0 and count 0.
        replyItem = args == null ? null : (PosterReplyItem) args.getSerializable("replyItem");
        appId = args == null ? 0 : args.getInt("appId");
        ((PosterReplyView) view.findViewById(R.id.poster_reply)).setReply(replyItem);
        // Shown as the reply label, a space and the count, so a count of 3 ends in " 3".
        int replyCount = args == null ? 0 : args.getInt("replyCount");
        ((TextView) view.findViewById(R.id.reply_count)).setText(getString(R.string.reply) + " " + replyCount);
        editText = view.findViewById(R.id.comment_edit);
        if (replyItem != null && replyItem.getUser() != null) {
            // The label and the nickname are joined with no space between them.
            editText.setHint(getString(R.string.reply) + replyItem.getUser().getNickname());
        }
        sendView = view.findViewById(R.id.send_view);
        sendView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getActivity(), R.string.comment_null_error);
            return;
        }
        // The limit counts trimmed characters: 200 passes and 201 is refused.
        if (content.length() > 200) {
            ToastUtils.show(getActivity(), R.string.comment_length_error);
            return;
        }
        // Checked after the text checks, so with no comment a valid text just produces no action.
        if (replyItem == null) return;
        sendView.setEnabled(false);
        // A comment with no author sends an empty target id instead of failing.
        String toId = replyItem.getUser() == null ? "" : replyItem.getUser().getMemberid();
        CTMediaCloudRequest.getInstance().comment(AccountUtils.getMemberId(getActivity()), toId, content, appId,
                replyItem.getContentid(), replyItem.getReplyid(), replyItem.getVotetype(), ReplySensitive.class,
                new ErrorInfoSubscriber<ReplySensitive>(getActivity()) {
                    @Override
                    public void onSuccess(ReplySensitive data) {
                        // The response can arrive after the dialog has left its activity; in that
                        // case nothing is shown and no one is told.
                        if (getActivity() == null) return;
                        ToastUtils.show(getActivity(), data != null && data.getHasSensitive() == 1
                                ? R.string.commit_reply_success_but_sensitive_words : R.string.has_published);
                        if (onCommentSubmitListener != null) onCommentSubmitListener.onCommentSubmitted();
                        // Allows state loss because the response may come after the activity saved
                        // its state, where a plain dismiss() would throw.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The button comes back so the user can retry, and the text is kept.
                        sendView.setEnabled(true);
                        if (getActivity() != null) ToastUtils.show(getActivity(), e.getMessage());
                    }
                });
    }
}
