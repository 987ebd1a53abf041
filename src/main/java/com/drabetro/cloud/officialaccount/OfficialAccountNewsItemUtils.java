/*
 * Creates and binds the list-row view holders for official-account news, choosing one of five row
 * layouts by a numeric style: 4 platform, 10 the Weibo-style text-and-image row, 0 gallery, 2 big
 * picture, and any other value the right-picture row. createViewHolder turns the RecyclerView view
 * type into a layout and holder, and bindViewHolder later casts the holder back using the item's
 * style, so both switches must keep the same numbers. Three holders reuse the base holders'
 * binding and then refresh the inherited bottom bar, while WeiboItemHolder truncates its title and
 * sizes its image itself.
 */
package com.drabetro.cloud.officialaccount;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoadHelper;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.TextLayoutUtils;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.PlatformItemView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class OfficialAccountNewsItemUtils extends FiveNewsItemUtils {

    /**
     * Each layout is inflated with attachToRoot false because the RecyclerView adds the row view
     * itself; an unlisted viewType falls through to the right-picture row.
     */
    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View inflateView;
        switch (viewType) {
            case 4:
                inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list_paltform, parent, false);
                return new PlatformItemView(parent.getContext(), inflateView);
            case 10:
                inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_style_wei_bo, parent, false);
                return new WeiboItemHolder(inflateView);
            case 0:
                inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_gallery_pic, parent, false);
                return new GalleryItemHolder(inflateView);
            case 2:
                inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_big_pic, parent, false);
                return new BigPicItemHolder(inflateView);
            default:
                inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_right_pic, parent, false);
                return new RightPicItemHolder(inflateView);
        }
    }

    public static void bindViewHolder(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem newsItem) {
        // Each cast assumes the holder came from createViewHolder with the same number the item's
        // style gives here; a mismatch throws ClassCastException.
        switch (getNewsItemStyle(newsItem)) {
            case 4:
                ((PlatformItemView) holder).bindData(newsItem);
                break;
            case 10:
                ((WeiboItemHolder) holder).bind(newsItem);
                break;
            case 0:
                ((GalleryItemHolder) holder).bindData(recyclerView, newsItem);
                break;
            case 2:
                ((BigPicItemHolder) holder).bindData(recyclerView, newsItem);
                break;
            default:
                ((RightPicItemHolder) holder).bindData(recyclerView, newsItem);
                break;
        }
    }

    /**
     * The three views are looked up once in the constructor and reused on every bind.
     */
    public static class WeiboItemHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        private TextView titleView;
        private ImageView thumbView;
        private FiveNewsItemBottomView bottomView;

        public WeiboItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.news_item_title);
            thumbView = itemView.findViewById(R.id.thumb_view);
            bottomView = itemView.findViewById(R.id.news_item_bottom);
        }

        public void bind(NewItem newsItem) {
            titleView.setText(newsItem.getTitle());

            Context context = itemView.getContext();
            // The title is measured at the screen width less 15dp on each side, the same width as
            // refWidth below.
            int textViewWidth = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.DIMEN_15DP) * 2;
            int maxLines = TextLayoutUtils.getMaxVisibleLines(titleView, textViewWidth);
            if (maxLines > 3) {
                int index = TextLayoutUtils.getLineEndOffset(titleView, textViewWidth, 2);
                CharSequence charSequence = titleView.getText().subSequence(0, index - 5);
                String title = charSequence + "...";
                titleView.setText(title);
                SpannableStringBuilder ssb = new SpannableStringBuilder(context.getResources().getString(R.string.full_text));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_5f85c4));
                // Only the first two characters of the label get the color span.
                ssb.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.append(ssb);
            }

            ImageLoadHelper.displayImage(newsItem.getThumb(), thumbView, ImageOptionsUtils.getListOptions(14));
            // The image load starts even when the thumb is empty; the view is then set to GONE so
            // it takes no space.
            thumbView.setVisibility(TextUtils.isEmpty(newsItem.getThumb()) ? View.GONE : View.VISIBLE);

            float ratio;
            // A zero height would divide by zero, so the ratio of the 232 by 175 box is used
            // instead.
            if (newsItem.getImage_height() == 0) {
                ratio = (float) 232 / 175;
            } else {
                ratio = (float) newsItem.getImage_width() / (float) newsItem.getImage_height();
            }
            int originSize = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_175DP);
            int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_232DP);
            int refWidth = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.DIMEN_15DP) * 2;
            ViewGroup.LayoutParams imageLayoutParams = thumbView.getLayoutParams();
            // The thumb may not have layout params yet, so wrap-content ones are created before
            // width and height are set.
            if (imageLayoutParams == null) {
                imageLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The image is 175dp tall with its width taken from the ratio; if that is wider than
            // the text area, width is capped at 232dp and height follows. At density 3 on a
            // 1080-pixel screen, an 800 by 200 image gives ratio 4 and width 525 × 4 = 2100, which
            // is above 990, so it becomes 696 by 174.
            imageLayoutParams.width = (int) (originSize * ratio);
            imageLayoutParams.height = originSize;
            if (imageLayoutParams.width > refWidth) {
                imageLayoutParams.width = maxWidth;
                imageLayoutParams.height = (int) (maxWidth / ratio);
            }
            thumbView.setLayoutParams(imageLayoutParams);
            bottomView.setData(null, newsItem, this);
        }
    }

    /**
     * After the base binding, the inherited bottomView is refreshed; the gallery and big-picture
     * holders below do the same.
     */
    public static class RightPicItemHolder extends RightPicViewHolder {

        public RightPicItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newsItem) {
            super.bindData(recyclerView, newsItem);
            bottomView.refresh();
        }
    }

    public static class GalleryItemHolder extends GalleryViewHolder {

        public GalleryItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newsItem) {
            super.bindData(recyclerView, newsItem);
            bottomView.refresh();
        }
    }

    public static class BigPicItemHolder extends BigPicViewHolder {

        public BigPicItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter recyclerView, NewItem newsItem) {
            super.bindData(recyclerView, newsItem);
            bottomView.refresh();
        }
    }
}
