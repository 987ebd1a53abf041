/*
 * Header for an online answer detail page. Each constructor inflates the layout and binds its
 * views. bindEntity then hides the header for a null entity, or fills the embedded OnlineView in
 * online-reply mode and shows the like count. showCommentCount and showDiggCount can be called
 * again later to refresh a count without rebinding.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;

public class OnlineAnswerDetailHeader extends RelativeLayout {
    @BindView(R.id.online_view)
    OnlineView onlineView;
    @BindView(R.id.comment_count_view)
    TextView commentCount;
    @BindView(R.id.digg_count)
    TextView diggCount;

    public OnlineAnswerDetailHeader(Context context) {
        super(context);
        initView(context);
    }

    public OnlineAnswerDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OnlineAnswerDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here. The layout has to be inflated into this view before
     * ButterKnife.bind runs, or the bound ids could not be found.
     */
    private void initView(Context context) {
        inflate(context, R.layout.xianda_online_answer_detail_header_view, this);
        ButterKnife.bind(this);
    }

    public void bindEntity(XianDaDetailEntity entity) {
        // A null entity hides the whole header, and nothing in this class makes it visible again.
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        // true selects online-reply mode: when the entity has an answer, OnlineView hides its own
        // comment and like rows, and this header's counts stand in their place.
        onlineView.bindEntity(entity, true);
        showDiggCount(entity.getZan_count());
    }

    /**
     * A positive count goes after the label, e.g. 5 gives the comment label, a space and 5. Zero
     * or a negative value shows the label alone.
     */
    public void showCommentCount(int count) {
        if (count > 0) {
            commentCount.setText(getResources().getString(R.string.comment) + " " + count);
        } else {
            commentCount.setText(R.string.comment);
        }
    }

    /**
     * Unlike the comment count, a zero or negative like count hides the view instead of showing a
     * bare label.
     */
    public void showDiggCount(int count) {
        if (count > 0) {
            diggCount.setVisibility(View.VISIBLE);
            diggCount.setText(getResources().getString(R.string.zan) + " " + count);
        } else {
            diggCount.setVisibility(View.GONE);
        }
    }
}
