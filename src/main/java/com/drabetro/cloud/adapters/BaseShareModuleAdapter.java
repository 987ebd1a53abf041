/*
 * Base adapter for a grid of share targets: a subclass fills modules, and getView turns each
 * entry's type into a label and a round coloured mark drawn above the text. The type alone picks
 * both, through labelOf and colorOf.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.ShareModuleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of share targets. Subclasses fill modules in loadModules; each cell shows the target's
 * name under a round mark in its colour. Types: 1 WeChat, 2 Moments, 3 Weibo, 9 save the picture.
 */
public abstract class BaseShareModuleAdapter extends BaseAdapter {
    protected Context context;
    protected List<ShareModuleEntity> modules = new ArrayList<>();

    public BaseShareModuleAdapter(Context context) {
        this(context, false);
    }

    public BaseShareModuleAdapter(Context context, boolean wechatChecked) {
        this.context = context;
        // loadModules runs inside this constructor, before a subclass's own field initializers
        // have run, so it must build the list from its arguments rather than from subclass fields.
        loadModules(context, wechatChecked);
    }

    /** Sets context and modules: the targets to show, in order. */
    protected abstract void loadModules(Context context, boolean wechatChecked);

    @Override
    public int getCount() {
        // Guards against a subclass setting modules to null.
        return modules == null ? 0 : modules.size();
    }

    @Override
    public ShareModuleEntity getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; the mark and the text are both set again below, so
        // nothing of its last target remains.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.share_module_item, parent, false));
        int type = getItem(position).type;
        // The mark's size comes from a dimension resource, so it scales with screen density.
        int size = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_40DP);
        view.setCompoundDrawablesWithIntrinsicBounds(null, ShapeUtils.createCircleGradientDrawable(size, colorOf(type)), null, null);
        view.setText(labelOf(type));
        return view;
    }

    private static int labelOf(int type) {
        switch (type) {
            case 1:
                return R.string.share_wechat;
            case 2:
                return R.string.share_moments;
            case 3:
                return R.string.share_weibo;
            // Any type other than 1 to 3 gets the save-picture label.
            default:
                return R.string.share_save_image;
        }
    }

    private static int colorOf(int type) {
        switch (type) {
            case 1:
            // WeChat and Moments share one colour; unknown types get the default one, like the
            // save-picture target.
            case 2:
                return 0xFF2DC100;
            case 3:
                return 0xFFE6162D;
            default:
                return 0xFF999999;
        }
    }
}
