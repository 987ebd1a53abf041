/*
 * Builds one slide per NewItem for the scrolling slideshow supplied by AbsScrollSlideView. Each
 * call to createItemView inflates a fresh item layout sized to the screen width at 16:9, then
 * fills in the title, source, thumbnail and a tag label from the item at that position. It embeds
 * an auto-started SlideIjkVideoView only for items whose appid is 4 and that carry a video URL.
 * setTagLabel picks the tag text from the item, checking poster items before the appid switch.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoadHelper;
import com.drabetro.ctmediacloud.util.DeviceUtils;

/**
 * 滚动的幻灯片view
 */
public class ScrollSlideView extends AbsScrollSlideView<NewItem> {


    public ScrollSlideView(Context context) {
        super(context);
    }

    public ScrollSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createItemView(int position, ViewGroup parent) {
        // Inflated with attachToRoot false so the caller adds the view; a new view is made for
        // every position and nothing is recycled here.
        View view = LayoutInflater.from(context).inflate(R.layout.five_slide_scroll_view_item, parent, false);
        int width = DeviceUtils.getScreenWidth(context);
        // Height uses integer division, so a 1080 px wide screen gives 1080 * 9 / 16 = 607 px,
        // with 607.5 truncated.
        int height = width * 9 / 16;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ImageView slideImage = view.findViewById(R.id.five_slide_image);
        TextView slideTitle = view.findViewById(R.id.five_slide_title);
        TextView slideTag = view.findViewById(R.id.five_slide_tag);
        TextView slideSource = view.findViewById(R.id.five_slide_source);
        SlideIjkVideoView videoView = view.findViewById(R.id.slide_video_view);
        // position must be a valid index into items.
        NewItem item = items.get(position);
        // Every other item keeps the video view GONE, so only the thumbnail shows.
        if (item.getAppid() == 4 && !TextUtils.isEmpty(item.getVideo())) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(item.getVideo());
            videoView.handleStartBtnClick();
        } else {
            videoView.setVisibility(View.GONE);
        }
        slideTitle.setText(item.getTitle());
        String source = item.getSource();
        // A null or empty source falls back to the editor recommendation string.
        slideSource.setText(TextUtils.isEmpty(source) ? context.getString(R.string.editor_recommendation) : source);
        ImageLoadHelper.displayImage(item.getThumb(), slideImage, ImageOptionsUtils.getListOptions(15));
        setTagLabel(item, slideTag);
        return view;
    }

    /**
     * The tag starts visible so each branch below either sets a text or hides it. Items with a
     * nonzero poster id never reach the appid switch: they show the ad label only when has_ident
     * is true, and no label otherwise.
     */
    private void setTagLabel(NewItem item, TextView slideTag) {
        slideTag.setVisibility(View.VISIBLE);
        if (item.getPoster_id() != 0) {
            if (item.isHas_ident()) {
                slideTag.setText(R.string.ad);
            } else {
                slideTag.setVisibility(View.GONE);
            }
        } else {
            switch (item.getAppid()) {
                case -9:
                    slideTag.setText(R.string.stick);
                    break;
                case 1:
                    slideTag.setText(R.string.hot_article);
                    break;
                case 2:
                    slideTag.setText(R.string.gallery);
                    break;
                case 308:
                    slideTag.setText(R.string.platform_account);
                    break;
                case 700:
                    slideTag.setText(R.string.political_official_account);
                    break;
                case 8:
                    slideTag.setText(R.string.vote);
                    break;
                // 11 and 806 share the live label, just as 802 and 803 share the xianda label
                // below.
                case 11:
                case 806:
                    slideTag.setText(R.string.live);
                    break;
                case 4:
                    slideTag.setText(R.string.video);
                    break;
                case 5:
                    slideTag.setText(R.string.audio);
                    break;
                case 12:
                    slideTag.setText(R.string.activity);
                    break;
                case 10:
                    slideTag.setText(R.string.special);
                    break;
                case 13:
                    slideTag.setText(R.string.survey);
                    break;
                case 3:
                    slideTag.setText(R.string.link);
                    break;
                case 802:
                case 803:
                    slideTag.setText(R.string.xianda);
                    break;
                case 800:
                    slideTag.setText(R.string.post);
                    break;
                // Any appid not listed hides the tag.
                default:
                    slideTag.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
