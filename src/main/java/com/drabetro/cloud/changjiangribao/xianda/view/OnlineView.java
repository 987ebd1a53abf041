/*
 * Shows one question item: the asker's avatar, name, text and images, a like and comment bar, and,
 * if the entity has one, an answer with its author, time, text and images. bindEntity writes every
 * view from the entity and keeps the entity for the like click, so it must run before any click.
 * In online-reply mode the like and comment rows are hidden. Otherwise a long answer is cut after
 * its third line and given a colored full-text hint. A successful like request updates the stored
 * entity and the bar in place.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;
import com.drabetro.cloud.changjiangribao.xianda.helper.XianDaHelper;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.TextLayoutUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OnlineView extends RelativeLayout {
    @BindView(R.id.line)
    View line;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.answer_line)
    View answerLine;
    @BindView(R.id.oa_avatar)
    RoundImageView oaAvatar;
    @BindView(R.id.oa_name)
    TextView oaName;
    @BindView(R.id.oa_content)
    TextView oaContent;
    @BindView(R.id.person_avatar)
    RoundImageView personAvatar;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.zan_layout)
    LinearLayout zanLayout;
    @BindView(R.id.zan_icon)
    ImageView zanIcon;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.zan_count)
    TextView zanCount;
    @BindView(R.id.thumb_view)
    PosterThumbView thumbView;
    @BindView(R.id.reply_thumb_view)
    PosterThumbView replyThumbView;

    /**
     * Set by bindEntity and read by the like handler. It is the same object the caller passed, so
     * the handler's changes to the count and flag show up for anyone else holding it.
     */
    private XianDaDetailEntity entity;

    public OnlineView(Context context) {
        super(context);
        initView(context);
    }

    public OnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OnlineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.xianda_online_item_view, this);
        ButterKnife.bind(this);
    }

    public void bindEntity(XianDaDetailEntity entity, boolean isOnlineReply) {
        this.entity = entity;
        // Both rows are made visible first, because online-reply mode below hides them and nothing
        // else shows them again.
        zanLayout.setVisibility(VISIBLE);
        commentLayout.setVisibility(VISIBLE);
        text.setText(entity.getContent());
        AccountEntity userInfo = entity.getUser();
        // With no user, the avatar and name keep whatever an earlier bind put there.
        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.getThumb(), personAvatar, ImageOptionsUtils.getHeadOptions());
            personName.setText(userInfo.getNickname());
        }

        thumbView.setThumbs(entity.getThumbs(), false);

        // The plain label and neutral color are set first so that a zero count shows the label. A
        // positive count replaces it with the number in the highlight color, e.g. 12 shows "12".
        zanCount.setText(R.string.zan);
        zanCount.setTextColor(getResources().getColor(R.color.color_333333));
        if (entity.getZan_count() > 0) {
            zanCount.setText("" + entity.getZan_count());
            zanCount.setTextColor(getResources().getColor(R.color.color_ee1a1a));
        }
        // The flag chooses between the two like drawables. The like handler sets the same flag and
        // the _1 drawable on success.
        zanIcon.setImageResource(entity.isIs_zan() ? R.drawable.btn_icon_wb_dz_1 : R.drawable.btn_icon_wb_dz);

        commentCount.setText(R.string.comment);
        if (entity.getComment_count() > 0) {
            commentCount.setText("" + entity.getComment_count());
        }

        // Without an answer, the answer views keep their earlier contents and both rows stay
        // visible.
        if (entity.getAnswer() != null) {
            PosterReplyItem reply = entity.getAnswer();
            AccountEntity replyUserInfo = reply.getUser();
            if (replyUserInfo != null) {
                ImageLoader.getInstance().displayImage(replyUserInfo.getThumb(), oaAvatar, ImageOptionsUtils.getHeadOptions());
                oaName.setText(replyUserInfo.getNickname());
            }
            time.setText(reply.getCreate_time());
            oaContent.setText(reply.getContent());
            replyThumbView.setThumbs(reply.getThumbs(), false);

            if (isOnlineReply) {
                commentLayout.setVisibility(GONE);
                zanLayout.setVisibility(GONE);
            } else {
                // Long replies are cut after the third line and followed by a colored "full text" hint
                int maxWidth = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.DIMEN_88DP);
                // The helper measures how many lines the answer text takes at the screen width
                // minus the 88dp dimension. Exactly three lines is not cut.
                int maxVisibleLines = TextLayoutUtils.getMaxVisibleLines(oaContent, maxWidth);
                if (maxVisibleLines > 3) {
                    // Line index 2 is the third line. Five characters are trimmed from its end
                    // offset, e.g. an offset of 80 keeps 75 characters before "...". Math.max
                    // keeps the end from going negative when that offset is below 5.
                    int lineEndOffset = TextLayoutUtils.getLineEndOffset(oaContent, maxWidth, 2);
                    String replyContent = oaContent.getText().subSequence(0, Math.max(0, lineEndOffset - 5)).toString();
                    replyContent += "...";
                    oaContent.setText(replyContent);
                    SpannableStringBuilder moreText = new SpannableStringBuilder(getResources().getString(R.string.full_text));
                    // Only characters 0 to 2 of the hint get the color, so setSpan throws if the
                    // hint string is shorter than two characters.
                    moreText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5f85c4)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    oaContent.append(moreText);
                }
            }
        }
    }

    @OnClick
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.zan_layout:
                // The like area is disabled until the request answers, so a second tap cannot send
                // another like. Both callbacks enable it again.
                zanLayout.setEnabled(false);
                // The like goes to the entity's answer, not the question. The entity is the one
                // stored by the last bindEntity call.
                XianDaHelper.zanAnswer(getContext(), entity.getAnswer(), 803, new CmsSubscriber(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        zanIcon.setImageResource(R.drawable.btn_icon_wb_dz_1);
                        // The count is raised locally rather than read back from the server, e.g.
                        // 4 becomes 5. The text switches to the same highlight color bindEntity
                        // uses for positive counts.
                        entity.setZan_count(entity.getZan_count() + 1);
                        entity.setIs_zan(true);
                        zanCount.setTextColor(getResources().getColor(R.color.color_ee1a1a));
                        zanCount.setText("" + entity.getZan_count());
                        zanLayout.setEnabled(true);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // On failure the area is only re-enabled; the icon, count and flag stay as
                        // they were.
                        zanLayout.setEnabled(true);
                    }
                });
                break;
        }
    }
}
