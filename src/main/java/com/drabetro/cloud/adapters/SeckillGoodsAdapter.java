/*
 * Builds each limited-offer page from the same goods layout and binding as the mall's module rows.
 * Looping, click indexes and refresh come from LoopPagerAdapter.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.GoodsEntity;

/** The mall's limited offers, one good a page. */
public class SeckillGoodsAdapter extends LoopPagerAdapter<GoodsEntity> {

    public SeckillGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    protected View makePage(ViewGroup container, GoodsEntity item) {
        // Inflated against the container without attaching, because LoopPagerAdapter adds the page
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.integarl_goods_item, container, false);
        IntegarlMallModuleAdapter.bindGoods(context, view, item);
        return view;
    }
}
