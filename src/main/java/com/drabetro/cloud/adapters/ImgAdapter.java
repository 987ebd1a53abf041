package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.IntegarlViewPagerItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's banner pictures. With more than one picture the pages wrap around: page 0 shows the
 * last picture and page size + 1 the first, so there are size + 2 pages. Clicks report the
 * picture's index in the list.
 */
public class ImgAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private Context context;
    private List<IntegarlViewPagerItem> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ImgAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<IntegarlViewPagerItem> items) {
        list = items == null ? new ArrayList<IntegarlViewPagerItem>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size() > 1 ? list.size() + 2 : list.size();
    }

    private int indexOf(int page) {
        int size = list.size();
        return size > 1 ? (page - 1 + size) % size : page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int index = indexOf(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(list.get(index).getThumb(), imageView,
                ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(index);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
