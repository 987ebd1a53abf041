/*
 * Turns a news item into a row style and fills the rows. getNewsItemStyle reads the item's
 * thumb_ratio, and getViewHolder and bindItem hand creation and binding to
 * OfficialAccountNewsItemUtils. The holder classes here set the title, coloured by readState, then
 * the pictures through showImage, then the bottom bar. GalleryViewHolder and BigPicViewHolder
 * build on RightPicViewHolder's fields, so all three share the title, thumb and bottom views.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterMediaItem;
import com.drabetro.cloud.db.NewsReadUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.OfficialAccountNewsItemUtils;
import com.drabetro.cloud.utils.ImageLoadHelper;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

import java.util.List;

/**
 * News list rows: the style of an item picks its layout (0 gallery, 2 big picture, 4 platform,
 * 10 weibo, anything else right picture). OfficialAccountNewsItemUtils holds the switch over these.
 */
public class FiveNewsItemUtils {

    /**
     * Examples: ratio 0 with two attachments gives 1, and ratio 0 with three gives 0. Ratio 2
     * gives 2, and ratio 7 gives 1.
     */
    public static int getNewsItemStyle(NewItem newsItem) {
        int ratio = newsItem.getThumb_ratio();
        // A gallery needs at least three attachments. A null list counts as fewer, so the item
        // falls back to the right-picture style.
        if (ratio == 0 && (newsItem.getAttachments() == null || newsItem.getAttachments().size() < 3)) {
            return 1;
        }
        return ratio == 0 || ratio == 2 || ratio == 4 || ratio == 10 ? ratio : 1;
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return OfficialAccountNewsItemUtils.createViewHolder(parent, viewType);
    }

    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.BaseViewHolder holder, NewItem item) {
        // The holder must be a RecyclerViewWithHeaderFooter.ViewHolder, or this cast throws
        // ClassCastException.
        OfficialAccountNewsItemUtils.bindViewHolder(recyclerView, (RecyclerViewWithHeaderFooter.ViewHolder) holder, item);
    }

    static void showImage(ImageView imageView, String url) {
        // A null or empty url hides the view, but the display call is made either way.
        imageView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        ImageLoadHelper.displayImage(url, imageView, ImageOptionsUtils.getListOptions(14));
    }

    /** 1 when the item was opened before (this time or, by its content id or url, in the read table). */
    static int readState(Context context, NewItem item) {
        // The content id is the key. The url is used only when the content id is empty.
        String id = TextUtils.isEmpty(item.getContentid()) ? item.getUrl() : item.getContentid();
        // The in-memory flag is checked first. The read-table lookup is skipped when both the
        // content id and the url are empty, so such an item counts as unread.
        return item.getIsReaded() == 1 || (!TextUtils.isEmpty(id) && NewsReadUtils.isNewsReaded(context, id)) ? 1 : 0;
    }

    /** Title on the left, one picture on the right (hidden when the item has none). */
    public static class RightPicViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        protected TextView titleView;
        protected ImageView thumbView;
        protected FiveNewsItemBottomView bottomView;

        public RightPicViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.news_item_title);
            thumbView = itemView.findViewById(R.id.thumb_view);
            bottomView = itemView.findViewById(R.id.news_item_bottom);
        }

        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newsItem) {
            titleView.setText(newsItem.getTitle());
            NewsReadUtils.setTitleColor(itemView.getContext(), readState(itemView.getContext(), newsItem), titleView);
            showImage(thumbView, newsItem.getThumb());
            bottomView.setData(recyclerView, newsItem, this);
        }
    }

    /** Title over the first three pictures of the item's attachments. */
    public static class GalleryViewHolder extends RightPicViewHolder {
        protected ImageView[] thumbViews;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            // Slot 0 is the thumbView the parent constructor already found, so the first gallery
            // picture and RightPicViewHolder's picture are the same view.
            thumbViews = new ImageView[]{thumbView, itemView.findViewById(R.id.thumb_view2), itemView.findViewById(R.id.thumb_view3)};
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newsItem) {
            titleView.setText(newsItem.getTitle());
            NewsReadUtils.setTitleColor(itemView.getContext(), readState(itemView.getContext(), newsItem), titleView);
            List<PosterMediaItem> thumbs = newsItem.getAttachments();
            for (int i = 0; i < thumbViews.length; i++) {
                // Slots past the end of the attachment list, or all slots when the list is null,
                // get null and are hidden by showImage.
                PosterMediaItem media = thumbs != null && i < thumbs.size() ? thumbs.get(i) : null;
                // The attachment's thumb is preferred, and its url is used when the thumb is
                // empty.
                showImage(thumbViews[i], media == null ? null : TextUtils.isEmpty(media.getThumb()) ? media.getUrl() : media.getThumb());
            }
            bottomView.setData(recyclerView, newsItem, this);
        }
    }

    /** Title over one full-width picture. */
    public static class BigPicViewHolder extends RightPicViewHolder {

        /**
         * Binds exactly as RightPicViewHolder does. Any difference on screen comes from the view
         * it is given.
         */
        public BigPicViewHolder(View itemView) {
            super(itemView);
        }
    }
}
