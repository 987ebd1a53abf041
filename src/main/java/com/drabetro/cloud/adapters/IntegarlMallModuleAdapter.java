/*
 * Lists the mall's modules, with each row holding the module name and a strip of goods views that
 * is rebuilt on every bind. setList must come first, because it supplies both the data and the
 * Context that getView inflates with and starts activities from. bindGoods is shared with
 * SeckillGoodsAdapter, so a good looks the same in both places.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.GoodsEntity;
import com.drabetro.cloud.entities.ModuleLoopEntity;
import com.drabetro.cloud.integarl.activity.IntegarlGoodDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's blocks: one row per block with its name and its goods. A tap on a good opens its
 * detail with the mall's statement.
 */
public class IntegarlMallModuleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount answers 0 before setList has run. After setList it is the caller's
     * own list, not a copy, so later changes to it show at the next refresh.
     */
    private List<ModuleLoopEntity> list = new ArrayList<>();
    private String statement;

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public void setList(Context context, List<ModuleLoopEntity> modules) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem never touch null.
        list = modules == null ? new ArrayList<ModuleLoopEntity>() : modules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModuleLoopEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is reused for the row itself, but its goods strip is cleared below and
        // filled again, so nothing from the row's previous module is left in it.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.integarl_module_item, parent, false);
        ModuleLoopEntity module = getItem(position);
        ((TextView) view.findViewById(R.id.module_name)).setText(module.getModule_name());
        LinearLayout goodsLayout = view.findViewById(R.id.module_goods);
        goodsLayout.removeAllViews();
        // A module whose data is null keeps its name and shows an empty strip.
        if (module.getModule_data() != null) {
            for (final GoodsEntity goods : module.getModule_data()) {
                View goodsView = inflater.inflate(R.layout.integarl_goods_item, goodsLayout, false);
                bindGoods(context, goodsView, goods);
                goodsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, IntegarlGoodDetailActivity.class);
                        intent.putExtra("goods_id", goods.getGoods_id());
                        // statement is read when the tap happens, not when the row was bound, so a
                        // later setStatement still applies.
                        intent.putExtra("statement", statement);
                        context.startActivity(intent);
                    }
                });
                goodsLayout.addView(goodsView);
            }
        }
        return view;
    }

    /** Fills an integarl_goods_item view: picture, title and price in points. */
    static void bindGoods(Context context, View view, GoodsEntity goods) {
        // The price line joins the number and the points label with a space; e.g. price 300
        // becomes "300 " followed by the buding_integarl string.
        ImageLoader.getInstance().displayImage(goods.getThumb(), (ImageView) view.findViewById(R.id.goods_image),
                ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
        ((TextView) view.findViewById(R.id.goods_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.goods_price)).setText(goods.getPrice() + " " + context.getString(R.string.buding_integarl));
    }
}
