/*
 * Header for an answer detail page. It shows the question title, the answer count, one answer in a
 * XianDaReplyView, and that answer's like and comment counts. bindEntity fills these in that
 * order. A null entity hides the header, and an entity without an answer stops after the title and
 * count. The two show methods can be called later to refresh a count on its own.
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

public class XianDaAnswerDetailHeader extends RelativeLayout {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.answer_num)
    TextView answerNum;
    @BindView(R.id.answer_view)
    XianDaReplyView answerView;
    @BindView(R.id.comment_count_view)
    TextView commentCount;
    @BindView(R.id.digg_count)
    TextView diggCount;
    @BindView(R.id.comment_top_view)
    View commentTopView;

    public XianDaAnswerDetailHeader(Context context) {
        super(context);
        initView(context);
    }

    public XianDaAnswerDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XianDaAnswerDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All constructors end here. The layout must be inflated before ButterKnife.bind so the bound
     * ids exist.
     */
    private void initView(Context context) {
        inflate(context, R.layout.xianda_answer_detail_header_view, this);
        ButterKnife.bind(this);
    }

    public void bindEntity(XianDaDetailEntity entity) {
        if (entity == null) {
            // Nothing in this class sets the header visible again after a null entity.
            setVisibility(GONE);
            return;
        }
        title.setText(entity.getTitle());
        answerNum.setText(String.format(getContext().getString(R.string.xianda_reply_num), entity.getAnswer_count()));
        // Without an answer, the reply view and both counts keep their earlier contents.
        if (entity.getAnswer() == null) {
            return;
        }
        answerView.bindItem(entity.getAnswer(), true, false);
        // Both counts come from the answer, not from the question entity.
        showDiggCount(entity.getAnswer().getZan_count());
        showCommentCount(entity.getAnswer().getComment_count());
    }

    /**
     * e.g. 3 shows the comment label, a space and 3. Zero or a negative value shows the label
     * alone.
     */
    public void showCommentCount(int count) {
        if (count > 0) {
            commentCount.setText(getResources().getString(R.string.comment) + " " + count);
        } else {
            commentCount.setText(R.string.comment);
        }
    }

    /**
     * A zero or negative like count hides the view rather than showing a bare label.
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
