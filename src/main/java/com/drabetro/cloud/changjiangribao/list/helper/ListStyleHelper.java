/*
 * Chooses the display style of each list item and creates and binds the matching RecyclerView
 * holder. getItemStyle turns a NewItem into an int view type, using a fixed order of checks.
 * createViewHolder and bindViewHolder switch on the same codes, either building the local holder
 * classes or handing off to the Paoquan, XianDa and FiveNewsItemUtils helpers. bindViewHolder
 * works out the type again from the item, so an item must give the same code as the one its holder
 * was created for.
 */
package com.drabetro.cloud.changjiangribao.list.helper;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.changjiangribao.list.view.ListHotNewsView;
import com.drabetro.cloud.changjiangribao.list.view.ListOAView;
import com.drabetro.cloud.changjiangribao.list.view.WaterfallsNewsItemView;
import com.drabetro.cloud.changjiangribao.paoquan.helper.PaoquanStyleHelper;
import com.drabetro.cloud.changjiangribao.xianda.helper.XianDaAdapterHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * @Description: 列表页 item 选择对应样式
 */

public class ListStyleHelper {

    public static int getItemStyle(NewItem newsItem) {
        // The order of checks decides ties: an item with both an account list and hot news gets 7,
        // and thumb_ratio 6 wins over appid 800 or 802.
        if (newsItem.getAccountlist() != null && newsItem.getAccountlist().size() > 0) {
            return 7;
        } else if (newsItem.getHotnews() != null && newsItem.getHotnews().size() > 0) {
            return 8;
        } else if (newsItem.getThumb_ratio() == 6) {
            return 6;
        } else if (newsItem.getAppid() == 800) {
            // Codes 1101 to 1103 from PaoquanStyleHelper are routed back to it in the switches
            // below; any other code it returns goes to the default branch.
            return PaoquanStyleHelper.getItemStyle(newsItem);
        } else if (newsItem.getAppid() == 802) {
            return 9;
        } else {
            return FiveNewsItemUtils.getNewsItemStyle(newsItem);
        }
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // These cases must match the codes from getItemStyle, or the casts in bindViewHolder fail.
        switch (viewType) {
            case 6:
                return new WaterfallHolder(new WaterfallsNewsItemView(parent.getContext()));
            case 7://传媒矩阵
                return new ListOAHolder(new ListOAView(parent.getContext()));
            case 8://热点新闻
                return new ListHotNewsHolder(new ListHotNewsView(parent.getContext()));
            case 9:
                return XianDaAdapterHelper.createViewHolder(parent, viewType);
            case 1101:
            case 1102:
            case 1103:
                return PaoquanStyleHelper.createViewHolder(parent, viewType);
            default:
                return FiveNewsItemUtils.getViewHolder(parent, viewType);
        }
    }

    public static void bindViewHolder(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.BaseViewHolder holder, NewItem item, boolean titleIfNull) {
        // The type is recomputed from the item, not read from the holder, so the casts below
        // depend on the item still mapping to the holder's type.
        int viewType = getItemStyle(item);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams == null) {
            // A view that is not yet attached has no params, so staggered-grid params are created
            // for it. In a staggered grid every item spans all columns by default, and other
            // params are left as they are.
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
        holder.itemView.setLayoutParams(layoutParams);
        switch (viewType) {
            case 6:
                ((WaterfallHolder) holder).bind(item);
                break;
            case 7://传媒矩阵
                ((ListOAHolder) holder).bind(item, titleIfNull, holder, recyclerView);
                break;
            case 8://热点新闻
                ((ListHotNewsHolder) holder).bind(item);
                break;
            case 9:
                XianDaAdapterHelper.bindViewHolder(holder, item, recyclerView);
                break;
            case 1101:
            case 1102:
            case 1103:
                PaoquanStyleHelper.bindViewHolder(holder, item, recyclerView);
                break;
            default:
                FiveNewsItemUtils.bindItem(recyclerView, holder, item);
                break;
        }

    }

    /**
     * Type 6 holder, the only style shown as a single grid column.
     */
    private static class WaterfallHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private WaterfallsNewsItemView waterfallView;

        private WaterfallHolder(WaterfallsNewsItemView view) {
            super(view);
            waterfallView = view;
        }

        private void bind(NewItem newsItem) {
            ViewGroup.LayoutParams layoutParams = waterfallView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
            }
            waterfallView.setLayoutParams(layoutParams);
            waterfallView.setData(newsItem);
        }
    }

    public static class ListOAHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        ListOAView oaView;

        private ListOAHolder(View view) {
            super(view);
            this.oaView = (ListOAView) view;
        }

        public void bind(NewItem item, boolean titleIfNull, RecyclerView.ViewHolder holder, RecyclerViewWithHeaderFooter recyclerView) {
            oaView.bindData(item, titleIfNull, holder, recyclerView);
            // The listener is attached again on every bind; the clicked view is ignored.
            oaView.setOnMoreClickListener(view -> openMore(view));
        }

        private void openMore(View view) {
            // Opens the more-accounts screen with no extras, using the item view's context.
            Intent intent = new Intent(itemView.getContext(), PlatformMoreActivity.class);
            itemView.getContext().startActivity(intent);
        }
    }

    /**
     * Type 8 holder; it passes the whole NewItem to the hot-news view.
     */
    static class ListHotNewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        ListHotNewsView hotNewsView;

        private ListHotNewsHolder(View view) {
            super(view);
            this.hotNewsView = (ListHotNewsView) view;
        }

        public void bind(NewItem item) {
            hotNewsView.setData(item);
        }
    }
}
