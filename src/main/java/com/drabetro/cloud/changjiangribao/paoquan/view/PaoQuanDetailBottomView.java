/*
 * Runs the bottom bar of a post or answer detail screen: a comment box, a like button with its
 * count, and collect and share views whose visibility the screen sets. The screen must call
 * bindData and setCommentCallback before taps do anything, because onClick ignores every tap until
 * both the item and the callback are set. A tap on the comment box is passed to the callback. A
 * tap on like sends one request; on success the item and button are marked as liked and the new
 * count goes to the callback, while the label changes only through updateCount.
 */
package com.drabetro.cloud.changjiangribao.paoquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;

/**
 * Bottom bar of a post or answer detail: a "write comment" box, a like count, collect and share.
 * A tap on the box asks the callback to open the comment editor; a like is sent once and its new
 * count is reported back.
 */
public class PaoQuanDetailBottomView extends LinearLayout implements View.OnClickListener {
    private TextView commentBox;
    private TextView zanView;
    private View collectView;
    private View shareView;
    /**
     * The callback gets the reply and like events; no tap is acted on until it is set.
     */
    private CommentCallback commentCallback;
    private NewItem item;
    private int appId;
    /**
     * The count shown in the label; the success handler adds one to it when it reports a new like.
     */
    private int praiseCount;

    public interface CommentCallback {
        void onReplyClicked();

        void onPraiseChanged(int praiseCount);

        void onCommentStateChanged(int state);
    }

    public PaoQuanDetailBottomView(Context context) {
        this(context, null);
    }

    public PaoQuanDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.paoquan_detail_bottom_view, this);
        commentBox = findViewById(R.id.comment_box);
        zanView = findViewById(R.id.zan_view);
        collectView = findViewById(R.id.collect_view);
        shareView = findViewById(R.id.share_view);
        commentBox.setOnClickListener(this);
        // Only the comment box and the like button get click handlers from this view.
        zanView.setOnClickListener(this);
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    public void bindData(NewItem item, int appId) {
        this.item = item;
        this.appId = appId;
        // The liked state comes from the item; the count shown is whatever praiseCount already
        // holds, so the screen sets the count through updateCount.
        zanView.setSelected(item.isIs_praised());
        updateCount(praiseCount);
    }

    public void setCollectVisi(int visibility) {
        collectView.setVisibility(visibility);
    }

    public void setShareVisi(int visibility) {
        shareView.setVisibility(visibility);
    }

    public void updateCount(int count) {
        praiseCount = count;
        // The label is the localised "zan" text, a space, and the count, for example "<zan> 12".
        zanView.setText(getResources().getString(R.string.zan) + " " + count);
    }

    @Override
    public void onClick(View v) {
        // Both checks are needed: the like request reads the item, and its success handler calls
        // the callback.
        if (commentCallback == null || item == null) return;
        if (v == commentBox) {
            commentCallback.onReplyClicked();
        } else if (v == zanView && !item.isIs_praised()) {
            // An item with no user sends an empty target member id.
            String toId = item.getUser() == null ? "" : item.getUser().getMemberid();
            CTMediaCloudRequest.getInstance().zan(AccountUtils.getMemberId(getContext()), toId, appId, item.getContentid(), 1,
                    new CmsSubscriber<String>(getContext()) {
                        @Override
                        public void onSuccess(String data) {
                            // The item is changed as well as the button, so a second tap before
                            // bindData runs again is ignored.
                            item.setIs_praised(true);
                            zanView.setSelected(true);
                            commentCallback.onPraiseChanged(praiseCount + 1);
                        }

                        @Override
                        public void onFailure(String message) {
                            // On failure only a toast is shown; the item stays unliked, so the
                            // user can tap again.
                            ToastUtils.show(getContext(), R.string.zan_fail);
                        }
                    });
        }
    }
}
