/*
 * Maps an item to a row view type, then creates and binds the rows. The viewType argument is not
 * consulted when a row view is created.
 */
package com.drabetro.cloud.changjiangribao.paoquan.helper;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.drabetro.cloud.changjiangribao.paoquan.view.PosterView;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * Post rows (appid 800): 1101 text only, 1102 with pictures, 1103 with a video. All three are a
 * PosterView, which shows or hides its parts from the item.
 */
public class PaoquanStyleHelper {

    public static int getItemStyle(NewItem item) {
        // Video is checked first, so an item with both a video and attachments gets 1103; a null
        // or empty attachment list gives 1101.
        if (!TextUtils.isEmpty(item.getVideo())) {
            return 1103;
        }
        return item.getAttachments() != null && item.getAttachments().size() > 0 ? 1102 : 1101;
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        PosterView view = new PosterView(parent.getContext());
        // Full width and wrapped height are set by hand, because the view is built in code rather
        // than inflated into the parent.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(view);
    }

    public static void bindViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, NewItem item, RecyclerView recyclerView) {
        ((PosterView) holder.itemView).setData(item);
    }
}
