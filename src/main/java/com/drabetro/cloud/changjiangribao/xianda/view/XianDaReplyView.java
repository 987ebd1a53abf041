/*
 * A RelativeLayout that shows one answer: the author's avatar and nickname, the text, thumbnails,
 * like and comment counts, and an optional bottom action bar. initView inflates the layout and
 * binds the annotated fields through ButterKnife, so every field is set before bindItem runs.
 * bindItem stores the item in reply, which the like and share click handlers later read; a
 * successful like also updates it. In list mode the text is cut to three lines, and a full-text
 * marker appears when the text would run longer.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.changjiangribao.paoquan.view.PosterThumbView;
import com.drabetro.cloud.changjiangribao.xianda.helper.XianDaHelper;
import com.drabetro.cloud.comment.ShareHelper;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.TextLayoutUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 回答
 */

public class XianDaReplyView extends RelativeLayout {
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.forward_layout)
    LinearLayout forwardLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.zan_layout)
    LinearLayout diggLayout;
    @BindView(R.id.full_text)
    TextView fullText;
    @BindView(R.id.zan_count)
    TextView zanCount;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.thumb_view)
    PosterThumbView thumbView;
    @BindView(R.id.zan_image)
    ImageView zanImage;


    /**
     * Set by bindItem and read by doZan and share; doZan also changes its like flag and count, so
     * rebinding the same object later shows the updated state.
     */
    private PosterReplyItem reply;

    public XianDaReplyView(Context context) {
        super(context);
        initView(context);
    }

    public XianDaReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XianDaReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as root places the layout's children directly under it, and
     * ButterKnife.bind has to follow so the id lookups can find them.
     */
    private void initView(Context context) {
        inflate(context, R.layout.xianda_reply_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Compact form for lists: the text is always measured and truncated, never shown in detail
     * mode.
     */
    public void setItem(PosterReplyItem item, boolean showBottom) {
        bindItem(item, false, showBottom);
    }

    public void bindItem(PosterReplyItem item, boolean showRefDetail, boolean showBottom) {
        reply = item;
        AccountEntity user = item.getUser();
        // Without a user, the avatar and name keep whatever they showed before, which matters when
        // the view is reused for another item.
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(user.getNickname());
        }
        content.setText(item.getContent());
        thumbView.setThumbs(item.getThumbs(), false);
        // A liked item shows its count in red, while an unliked one shows the label instead of any
        // number; for example, is_zan true with zan_count 12 shows "12" in red.
        if (item.isIs_zan()) {
            zanCount.setText(item.getZan_count() + "");
            zanCount.setTextColor(getResources().getColor(R.color.color_ee1a1a));
        } else {
            zanCount.setText(R.string.zan);
            zanCount.setTextColor(getResources().getColor(R.color.color_333333));
        }
        // The comment count starts as the label and is replaced by the number only when it is
        // positive: 0 shows the label, 5 shows "5".
        commentCount.setText(R.string.comment);
        if (item.getComment_count() > 0) {
            commentCount.setText(item.getComment_count() + "");
        }
        // 设置点赞的按钮图标
        zanImage.setImageResource(item.isIs_zan() ? R.drawable.btn_icon_wb_dz_1 : R.drawable.btn_icon_wb_dz);

        bottomView.setVisibility(showBottom ? VISIBLE : GONE);
        // Detail mode uses the wider 1.5 line spacing and never truncates the text.
        content.setLineSpacing(0, showRefDetail ? 1.5f : 1.1f);
        if (showRefDetail) {
            fullText.setVisibility(GONE);
            content.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Max lines are lifted before measuring so getMaxVisibleLines sees the whole text. The
            // width is the screen width minus DIMEN_15DP on each side; for example, a 1080px
            // screen with a 45px dimen gives 1080 - 90 = 990.
            content.setMaxLines(Integer.MAX_VALUE);
            int maxWidth = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.DIMEN_15DP) * 2;

            int lineCount = TextLayoutUtils.getMaxVisibleLines(content, maxWidth);
            content.setMaxLines(3);
            // Only text that needs more than three lines shows the full-text marker; text of
            // exactly three lines shows none.
            if (lineCount > 3) {
                content.setMaxLines(3);
                fullText.setVisibility(VISIBLE);
            } else {
                fullText.setVisibility(GONE);
            }
        }
    }

    /**
     * The generated binding wires this method to forward_layout and zan_layout only, and the
     * switch dispatches on the clicked view's id.
     */
    @OnClick
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.zan_layout:
                doZan();
                break;
            case R.id.forward_layout:
                share();
                break;
        }

    }

    private void doZan() {
        // The like area stays disabled until the request finishes, so repeated taps cannot send
        // overlapping likes; both callbacks enable it again.
        diggLayout.setEnabled(false);
        XianDaHelper.zanAnswer(getContext(), reply, 802, new CmsSubscriber(getContext()) {
            @Override
            public void onSuccess(Object o) {
                // On success the view and the item are updated locally instead of being reloaded:
                // the count goes from n to n+1 (12 becomes 13), and the icon and colour switch to
                // the liked state.
                zanImage.setImageResource(R.drawable.btn_icon_wb_dz_1);
                zanCount.setTextColor(XianDaReplyView.this.getResources().getColor(R.color.color_ee1a1a));
                reply.setIs_zan(true);
                reply.setZan_count(reply.getZan_count() + 1);
                zanCount.setText(reply.getZan_count() + "");
                diggLayout.setEnabled(true);
            }

            @Override
            public void onFailure(String msg) {
                diggLayout.setEnabled(true);
            }
        });
    }


    private void share() {
        // Builds a minimal NewsDetailEntity just for sharing, with the answer's content as its
        // title next to the share URL and image.
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setShare_url(reply.getShare_url());
        entity.setShare_image(reply.getShare_image());
        entity.setTitle(reply.getContent());
        ShareHelper.shareNews(getContext(), entity);
    }
}
