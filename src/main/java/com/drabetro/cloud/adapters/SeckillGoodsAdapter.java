package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's limited offers, one good per page. Like ImgAdapter, more than one good wraps around
 * (size + 2 pages, page 0 the last good, page size + 1 the first). Clicks report the good's index.
 */
public class SeckillGoodsAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private Context context;
    private List<GoodsEntity> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SeckillGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<GoodsEntity> items) {
        list = items == null ? new ArrayList<GoodsEntity>() : new ArrayList<>(items);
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int size = list.size();
        final int index = size > 1 ? (position - 1 + size) % size : position;
        View view = LayoutInflater.from(context).inflate(R.layout.integarl_goods_item, container, false);
        IntegarlMallModuleAdapter.bindGoods(context, view, list.get(index));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(index);
                }
            }
        });
        container.addView(view);
        return view;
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
