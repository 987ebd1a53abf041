/*
 * Renders one post: author avatar and name, text, attachment thumbnails, location, date, a zan
 * control and up to three reply rows. The user can send a zan, toggle full text, expand replies or
 * open a reply screen. setData binds a NeighborNewsItem and refreshes every part from it. Because
 * the row can be rebound to another post, every helper reads the current item, and both doZan and
 * addReplyItem check against it. While attached, the view listens on the default EventBus and
 * appends EBAddReplyItem replies that belong to its post.
 */
package com.drabetro.cloud.changjiangribao.neighbor.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CjrbCommentActivity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.EBAddReplyItem;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NeighborCommentItem;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NeighborNewsItem;
import com.drabetro.cloud.changjiangribao.paoquan.view.PosterThumbView;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.TextLayoutUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NeighborSayView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.thumb_view)
    PosterThumbView thumbView;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.read_full)
    TextView readFull;
    @BindView(R.id.location_text)
    TextView locationText;
    @BindView(R.id.location_layout)
    LinearLayout locationLayout;
    @BindView(R.id.icon_zan)
    ImageView iconZan;
    @BindView(R.id.text_zan)
    TextView textZan;
    @BindView(R.id.zan_layout)
    LinearLayout zanLayout;
    @BindView(R.id.comment_text)
    TextView commentText;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.reply_layout)
    LinearLayout replyLayout;
    
    /**
     * This count appears beside the zan icon. setData sets it from the size of item's supports
     * list, and after that it only grows locally when a request succeeds.
     */
    private int zanCount = 0;
    /**
     * This is the post currently shown. setData(null) makes it null, and then addReplyItem ignores
     * every event.
     */
    private NeighborNewsItem item;
    /**
     * When true, the comment label shows the number of comments instead of the plain label text.
     */
    private boolean showCommentCount;
    
    public NeighborSayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    public NeighborSayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public NeighborSayView(Context context) {
        this(context, null);
    }
    
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_neighbor_say_item, this);
        ButterKnife.bind(this);
        // The reply block gets a background drawable built by ShapeUtils from a 2dp dimension and
        // a fill colour.
        replyLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(getResources()
                .getDimensionPixelSize(R.dimen.DIMEN_2DP), getResources().getColor(R.color.color_f4f6f9)));
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On every attach the row is forced to full width and content height, whatever params the
        // parent supplied.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        // subscribes addReplyItem by its method name
        EventBus.getDefault().register(this, "addReplyItem", EBAddReplyItem.class);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the register call on attach. Without it the bus would keep delivering
        // events to, and holding, a detached row.
        EventBus.getDefault().unregister(this);
    }
    
    @Keep
    public void addReplyItem(EBAddReplyItem event) {
        // Only replies whose content id equals this post's id are taken; all other events return
        // here.
        if (this.item == null || !event.commentItem.getContentid()
                .equals(this.item.getId()))
            return;
        // A post with no comment list gets an empty one, so the reply can be appended.
        if (this.item.getComments() == null) {
            this.item.setComments(new ArrayList<NeighborCommentItem>());
        }
        this.item.getComments().add(event.commentItem);
        // The rows are rebuilt collapsed. For example, a post with 3 comments gets a 4th, so 3
        // rows plus the expand-all link are shown.
        updateComments(false);
    }
    
    public void setData(NeighborNewsItem item, boolean showCommentCount) {
        this.item = item;
        this.showCommentCount = showCommentCount;
        // A null item hides the row and skips all binding, because the helpers below dereference
        // item.
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        AccountEntity member = item.getMember();
        // Without a member, this call leaves the avatar and name untouched.
        if (member != null) {
            ImageLoader.getInstance()
                    .displayImage(member.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(member.getNickname());
        }
        content.setText(item.getContent());
        thumbView.setThumbs(item.getAttachment(), true);
        
        locationText.setText(item.getLocation());
        locationLayout.setVisibility(TextUtils.isEmpty(item.getLocation()) ? GONE : VISIBLE);
        date.setText(item.getCreated_at());
        // A null supports list counts as 0, so the label shows the zan text instead of a number.
        zanCount = item.getSupports() == null ? 0 : item.getSupports()
                .size();
        updateZanView();
        // The listeners are set again on each bind. onClick reads item when tapped, so it acts on
        // the post shown at that moment.
        zanLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        // This resets the text to collapsed on every bind, so a row rebound from an expanded post
        // starts folded again.
        setupReadFull();
        updateComments(false);
    }
    
    private void setupReadFull() {
        // measure the full line count before collapsing to 6 lines
        content.setMaxLines(Integer.MAX_VALUE);
        // The width used for measuring is the screen width minus 55dp. It must match the space the
        // content really gets, or the line count and the read-full link will be wrong.
        int visibleLines = TextLayoutUtils.getMaxVisibleLines(content, ScreenUtils.getScreenWidth(getContext()) - getResources()
                .getDimensionPixelSize(R.dimen.DIMEN_55DP));
        // For example, text that wraps to 9 lines shows the link and is clipped to 6, while text
        // of exactly 6 lines shows no link.
        readFull.setVisibility(visibleLines > 6 ? VISIBLE : GONE);
        content.setMaxLines(6);
        readFull.setText(R.string.full_text);
        // The tag holds the string resource now on the link, which is how the click handler tells
        // the two states apart.
        readFull.setTag(R.string.full_text);
        readFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link toggles between unlimited lines with put_away and 6 lines with
                // full_text.
                if ((int) readFull.getTag() == R.string.full_text) {
                    content.setMaxLines(Integer.MAX_VALUE);
                    readFull.setText(R.string.put_away);
                    readFull.setTag(R.string.put_away);
                } else {
                    content.setMaxLines(6);
                    readFull.setText(R.string.full_text);
                    readFull.setTag(R.string.full_text);
                }
            }
        });
    }
    
    private void updateZanView() {
        // A count of zero shows the zan label text instead of "0"; for example, 2 supports show
        // "2".
        if (zanCount == 0) {
            textZan.setText(R.string.zan);
        } else {
            textZan.setText(zanCount + "");
        }
        // The icon and colour follow item.isHasSupport, not zanCount.
        iconZan.setImageResource(item.isHasSupport() ?
                R.drawable.icon_poster_digged :
                R.drawable.icon_poster_digg);
        textZan.setTextColor(item.isHasSupport() ?
                getResources().getColor(R.color.color_ee1a1a) :
                getResources().getColor(R.color.color_333333));
    }
    
    /**
     * When expanded is false, at most 3 replies are shown; when true, all of them are. The rows
     * are rebuilt from scratch on every call.
     */
    private void updateComments(boolean expanded) {
        if (item.getComments() == null || item.getComments()
                .size() == 0) {
            commentText.setText(R.string.comment);
            replyLayout.setVisibility(GONE);
            return;
        }
        commentText.setText(showCommentCount ? item.getComments()
                .size() + "" : getResources()
                .getString(R.string.comment));
        replyLayout.setVisibility(VISIBLE);
        // Old rows are removed first, so repeated calls, such as those from addReplyItem, do not
        // duplicate replies.
        replyLayout.removeAllViews();
        // For example, with 5 comments the collapsed view gives replyCount 3 and adds the
        // expand-all link, while expanded gives 5 and no link.
        int replyCount = expanded ? item.getComments()
                .size() : (item.getComments()
                .size() > 3 ? 3 : item.getComments()
                .size());
        for (int i = 0; i < replyCount; i++) {
            replyLayout.addView(createCommentView(item.getComments()
                    .get(i)));
        }
        if (replyCount < item.getComments()
                .size()) {
            replyLayout.addView(getExpandAllView());
        }
    }
    
    private View createCommentView(final NeighborCommentItem comment) {
        // A missing sender or recipient becomes an empty name. An empty recipient drops the
        // reply-to part, which gives "sender：content".
        String fromName = comment.getFrom() == null ? "" : comment.getFrom()
                .getNickname();
        String toName = comment.getTo() == null ? "" : comment.getTo()
                .getNickname();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(buildNameSpan(fromName));
        if (!TextUtils.isEmpty(toName)) {
            spannableStringBuilder.append(buildContentSpan(" " + getResources().getString(R.string
                    .live_reply) + " "));
            spannableStringBuilder.append(buildNameSpan(toName));
        }
        spannableStringBuilder.append(buildContentSpan("：" + comment.getContent()));
        TextView textView = new TextView(getContext());
        textView.setText(spannableStringBuilder);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap replies to the comment's sender, with the comment id as reply id. When the
                // sender is the current member, the tap does nothing.
                String toId = comment.getFrom() == null ? "" : comment.getFrom()
                        .getMemberid();
                if (toId.equals(AccountUtils.getMemberId(getContext()))) {
                    return;
                }
                String nickName = comment.getFrom() == null ? "" : comment.getFrom()
                        .getNickname();
                openCommentActivity(item.getId(), toId, nickName, comment.getId());
            }
        });
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(0, 1.1f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_7DP);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
    
    private SpannableStringBuilder buildNameSpan(String nameText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nameText);
        // The name is bold and coloured over its whole length; an empty name gives a zero-length
        // span.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, nameText.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, nameText.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
    
    private SpannableStringBuilder buildContentSpan(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_151515)), 0, text.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
    
    private View getExpandAllView() {
        TextView expandAllText = new TextView(getContext());
        expandAllText.setText(R.string.expand_all);
        int accentColor = getResources().getColor(R.color.color_5f85c4);
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // users of the same resource.
        Drawable expandAllDrawable = getResources().getDrawable(R.drawable.icon_expand_all)
                .mutate();
        expandAllDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        // setCompoundDrawables uses bounds exactly as given, so without this 10dp square the icon
        // would have zero size.
        expandAllDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP), getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP));
        expandAllText.setCompoundDrawables(null, null, expandAllDrawable, null);
        expandAllText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.DIMEN_3DP));
        expandAllText.setTextColor(accentColor);
        expandAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilding in expanded mode also removes this link, since updateComments clears
                // replyLayout first.
                updateComments(true);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        expandAllText.setLayoutParams(layoutParams);
        return expandAllText;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zan_layout:
                doZan();
                break;
            case R.id.comment_layout:
                // Tapping the comment area replies to the post's author with an empty reply id,
                // unlike a tap on a reply row.
                String toId = item.getMember() == null ? "" : item.getMember()
                        .getMemberid();
                String nickName = item.getMember() == null ? "" : item.getMember()
                        .getNickname();
                openCommentActivity(item.getId(), toId, nickName, "");
                break;
        }
    }
    
    /**
     * The extras go under these keys. app_id is 804, the same value doZan passes with its request.
     */
    private void openCommentActivity(String contentId, String toId, String nickName, String replyId) {
        Intent intent = new Intent(getContext(), CjrbCommentActivity.class);
        intent.putExtra("content_id", contentId);
        intent.putExtra("app_id", 804);
        intent.putExtra("toid", toId);
        intent.putExtra("replyIdStr", replyId);
        intent.putExtra("reply_nick", nickName);
        getContext().startActivity(intent);
    }
    
    private void doZan() {
        // Once a post is marked hasSupport, further taps return here and nothing is sent.
        if (item.isHasSupport()) {
            return;
        }
        // The control stays disabled until the request answers, so quick repeat taps send no
        // second request. Both callbacks enable it again.
        zanLayout.setEnabled(false);
        // memberId is the post author's id, while the current user's id comes from AccountUtils in
        // the call below.
        String memberId = item.getMember() == null ? "" : item.getMember()
                .getMemberid();
        // The row may show another post by the time the answer comes: the like belongs to this one.
        final NeighborNewsItem likedItem = item;
        CTMediaCloudRequest.getInstance()
                .zan(AccountUtils.getMemberId(getContext()), memberId, 804, item.getId(), 1, new CmsSubscriber(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        likedItem.setHasSupport(true);
                        // zanCount belongs to whatever the row shows now, so it is bumped only if
                        // that is still likedItem. A rebound row already took its count from its
                        // own post in setData.
                        if (likedItem == item) {
                            zanCount++;
                            updateZanView();
                        }
                        zanLayout.setEnabled(true);
                    }
                    
                    @Override
                    public void onFailure(String message) {
                        // A failure leaves the flag and count unchanged, so the user can tap again
                        // once the control is enabled.
                        ToastUtils.show(NeighborSayView.this.getContext(), message);
                        zanLayout.setEnabled(true);
                    }
                });
    }
}
