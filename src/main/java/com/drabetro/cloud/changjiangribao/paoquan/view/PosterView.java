/*
 * Shows one post in a feed: its author, date, title, text collapsed to five lines, up to three
 * pictures, its first reply, and counts. Tapping starts a comment, starts a share, or expands the
 * text. The constructor inflates poster_view and binds the package-private view fields with
 * ButterKnife before attaching listeners. setData fills every view from the item and stores it for
 * onClick; taps before setData do nothing.
 */
package com.drabetro.cloud.changjiangribao.paoquan.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.neighbor.activity.CjrbCommentActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A post (appid 800) in a list: author, text, pictures, its first reply, and comment / share
 * actions. Fields are bound by PosterView_ViewBinding from poster_view.
 */
public class PosterView extends LinearLayout implements View.OnClickListener {
    /**
     * Line limit of the post text until "read full" is tapped.
     */
    private static final int COLLAPSED_LINES = 5;

    RoundImageView avatar;
    TextView name;
    TextView publishDate;
    TextView title;
    TextView content;
    PosterThumbView thumbView;
    TextView source;
    TextView hotCount;
    TextView commentCount;
    View posterCommentLayout;
    TextView attentionText;
    View posterAttentationLayout;
    View posterShareLayout;
    PosterReplyView posterReply;
    ImageView attentionIcon;
    TextView moreComment;
    TextView readFull;
    LinearLayout hotCommentAttendLayout;
    TextView deletePost;
    View hotCountLayout;
    View bottomDividerLine;
    ImageView closePost;
    View closeLayout;

    private NewItem item;

    public PosterView(Context context) {
        this(context, null);
    }

    public PosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poster_view, this);
        // Binding must come after inflate and before the listeners are set, because the fields are
        // null until it runs.
        ButterKnife.bind(this);
        posterCommentLayout.setOnClickListener(this);
        posterShareLayout.setOnClickListener(this);
        readFull.setOnClickListener(this);
    }

    public void setData(NewItem item) {
        this.item = item;
        // An item with no author shows an empty name and passes a null address to the avatar
        // loader.
        AccountEntity from = item.getFrom();
        name.setText(from == null ? "" : from.getNickname());
        ImageLoader.getInstance().displayImage(from == null ? null : from.getThumb(), avatar);
        publishDate.setText(item.getTips());
        title.setText(item.getTitle());
        title.setVisibility(TextUtils.isEmpty(item.getTitle()) ? GONE : VISIBLE);
        // The text falls back to the summary when the content is empty.
        String text = TextUtils.isEmpty(item.getContent()) ? item.getSummary() : item.getContent();
        content.setText(text);
        // Each bind collapses the text again, so an expanded post shows five lines after the next
        // setData.
        content.setMaxLines(COLLAPSED_LINES);
        // "Read full" is offered by character count, not by measured lines: a text longer than 120
        // characters gets the button even if it fits in five lines.
        readFull.setVisibility(text != null && text.length() > 120 ? VISIBLE : GONE);
        // true limits the pictures to three, as in a list.
        thumbView.setThumbs(item.getAttachments(), true);
        source.setText(item.getSource());
        commentCount.setText(String.valueOf(item.getAnswer_count()));
        // The hot count, attention, delete and close parts of the layout are always hidden here.
        hotCountLayout.setVisibility(GONE);
        posterAttentationLayout.setVisibility(GONE);
        posterReply.setReply(item.getAnswer());
        // The reply block shows only when the item carries an answer.
        hotCommentAttendLayout.setVisibility(item.getAnswer() == null ? GONE : VISIBLE);
        // "More comments" shows only when the answer count is over one, meaning there are replies
        // beyond the one shown.
        moreComment.setVisibility(item.getAnswer_count() > 1 ? VISIBLE : GONE);
        deletePost.setVisibility(GONE);
        closeLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (item == null) return;
        int id = v.getId();
        if (id == R.id.read_full) {
            // Expanding removes the line limit and hides the button for good, until setData runs
            // again.
            content.setMaxLines(Integer.MAX_VALUE);
            readFull.setVisibility(GONE);
        } else if (id == R.id.poster_comment_layout) {
            // The comment screen gets the post's content id, app id, the author's member id as the
            // target (empty when there is no author), and an empty replyIdStr.
            Intent intent = new Intent(getContext(), CjrbCommentActivity.class);
            intent.putExtra("content_id", item.getContentid());
            intent.putExtra("app_id", item.getAppid());
            intent.putExtra("toid", item.getFrom() == null ? "" : item.getFrom().getMemberid());
            intent.putExtra("replyIdStr", "");
            getContext().startActivity(intent);
        } else if (id == R.id.poster_share_layout) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the title and a space, then the URL; either part is left out when
            // it is null.
            intent.putExtra(Intent.EXTRA_TEXT, (item.getTitle() == null ? "" : item.getTitle() + " ") + (item.getUrl() == null ? "" : item.getUrl()));
            // The chooser lets the user pick the app to share with; it has no title.
            getContext().startActivity(Intent.createChooser(intent, null));
        }
    }
}
