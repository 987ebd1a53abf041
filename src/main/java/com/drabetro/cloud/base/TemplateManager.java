/*
 * Gives fixed answers about the app's template and maps a menu entry to its fragment.
 * createFragment checks the menu id before the type, so MENU_ID_MESSAGE wins over any type.
 * MENU_ID_LINK or the type "link" gives LinkFragment. A null entry, a null type or an unknown type
 * all end at CJRBListFragment. Every fragment gets the same argument bundle.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.os.Bundle;

import com.drabetro.cloud.broken.fragments.HomeBrokeEditFragment;
import com.drabetro.cloud.changjiangribao.list.fragment.AttentionFragment;
import com.drabetro.cloud.changjiangribao.list.fragment.CJRBListFragment;
import com.drabetro.cloud.changjiangribao.message.fragment.MessageTabFragment;
import com.drabetro.cloud.changjiangribao.neighbor.activity.NeighborHomeFragment;
import com.drabetro.cloud.changjiangribao.xianda.fragment.XianDaFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.RobotFragment;
import com.drabetro.cloud.integarl.fragment.IntegarlMallFragment;

import cn.cjn.dmhp.R;

/**
 * The app's page template: its list style number and theme colours, and which fragment shows a
 * menu entry. The entry's type (the server's menu data) picks the fragment; "news" is the default.
 */
public class TemplateManager {
    public static final int TEMPLATE_FIVE = 5;
    public static final int MENU_ID_ME = -2;
    public static final int MENU_ID_MESSAGE = -3;
    public static final int MENU_ID_LINK = -120;

    /** This app uses template five (the "Five" lists and screens). */
    public static int getTemplates(Context context) {
        return TEMPLATE_FIVE;
    }

    /** {start, end} of the theme gradient as "#rrggbb". */
    public static String[] getGradientThemeColor(Context context) {
        // The mask drops the alpha byte and %06X pads to six upper-case digits. For example,
        // 0xFFEE1A1A becomes "#EE1A1A" and 0xFF0000FF becomes "#0000FF".
        String color = String.format("#%06X", 0xFFFFFF & ActivityUtils.getThemeColor(context));
        // Both ends are the same colour, so the gradient shows as a flat fill.
        return new String[]{color, color};
    }

    /** The fragment that shows the given menu entry, with the entry as its "entity" argument. */
    public static BaseFragment createFragment(MenuChildEntity entity) {
        BaseFragment fragment;
        // A null entry gives a null type. Every constant-first equals below is then false rather
        // than throwing, which leads to the default branch.
        String type = entity == null ? null : entity.getType();
        // The menu id is tested before any type, so an entry with this id becomes the message tab
        // whatever its type says.
        if (entity != null && entity.getMenuid() == MENU_ID_MESSAGE) {
            fragment = new MessageTabFragment();
        } else if ((entity != null && entity.getMenuid() == MENU_ID_LINK) || "link".equals(type)) {
            fragment = new LinkFragment();
        } else if ("attention".equals(type)) {
            fragment = new AttentionFragment();
        } else if ("neighbor".equals(type)) {
            fragment = new NeighborHomeFragment();
        } else if ("xianda".equals(type)) {
            fragment = new XianDaFragment();
        } else if ("broke".equals(type)) {
            fragment = new HomeBrokeEditFragment();
        } else if ("integarl".equals(type)) {
            fragment = new IntegarlMallFragment();
        } else if ("robot".equals(type)) {
            fragment = new RobotFragment();
        } else {
            fragment = new CJRBListFragment();
        }
        Bundle args = new Bundle();
        // The entry is stored even when it is null. Url and title are added only when there is an
        // entry.
        args.putSerializable("entity", entity);
        if (entity != null) {
            args.putString("url", entity.getUrl());
            args.putString("title", entity.getName());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /** Theme colour resource of this template. */
    public static int getThemeColorRes() {
        return R.color.color_ee1a1a;
    }
}
