/*
 * Turns each banner item into a full-page picture for the looping pager. LoopPagerAdapter decides
 * which item a page holds and wires its click; this class only builds the view.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.IntegarlViewPagerItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The mall's banner pictures, one a page. */
public class ImgAdapter extends LoopPagerAdapter<IntegarlViewPagerItem> {

    public ImgAdapter(Context context) {
        super(context);
    }

    @Override
    protected View makePage(ViewGroup container, IntegarlViewPagerItem item) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the picture to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(item.getThumb(), imageView,
                ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
        return imageView;
    }
}
