/*
 * Shows a hot-news block whose title and items come from a NewItem, or hides itself when that item
 * has no hot news. setData stores the NewItem, fills the adapter and registers this view for item
 * taps. itemClick opens a news detail screen for the tapped position, but only when the network is
 * available. A tap on the more area opens HotNewsActivity with the stored NewItem.
 */
package com.drabetro.cloud.changjiangribao.list.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.changjiangribao.list.adapter.HotNewsAdapter;
import com.drabetro.cloud.changjiangribao.list.activity.HotNewsActivity;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class ListHotNewsView extends ListBaseView implements RefreshContract.OnLoadMoreListener
{
    private NewItem newItem;

    public ListHotNewsView(Context context)
    {
        super(context);
    }

    public ListHotNewsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ListHotNewsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RefreshContract getAdapter()
    {
        return new HotNewsAdapter(getContext());
    }

    public void setData(NewItem newItem)
    {
        // A null item, a null list and an empty list all set the view to GONE. The previously
        // stored newItem and adapter contents are kept.
        if (newItem == null || newItem.getHotnews() == null || newItem.getHotnews().size() == 0)
        {
            setVisibility(GONE);
            return;
        }
        // Visibility is set back explicitly because an earlier call may have hidden the view.
        setVisibility(VISIBLE);

        this.newItem = newItem;
        icon.setImageResource(R.drawable.news_icon_hot);
        icon.setVisibility(VISIBLE);
        text.setText(newItem.getTitle());
        adapter.setList(newItem.getHotnews());
        adapter.setOnItemClickListener(this);
        // This replaces the click listener that ListBaseView put on the same view, so after
        // setData a registered OnMoreClickListener is no longer called.
        moreLayout.setOnClickListener(this::onMoreClicked);
    }

    private void onMoreClicked(View view)
    {
        openHotNewsActivity();
    }

    /*
      打开热点新闻列表
     */
    public void openHotNewsActivity()
    {
        // Nothing opens until setData has stored a non-empty item.
        if (newItem == null) return;
        Intent intent = new Intent(getContext(), HotNewsActivity.class);
        intent.putExtra("NewItem", newItem);
        getContext().startActivity(intent);
    }

    @Override
    public void itemClick(int position, View view)
    {
        // Without network a toast is shown and no screen opens.
        if (!AppUtil.isNetworkAvailable(getContext()))
        {
            ToastUtils.show(getContext(), getResources().getString(R.string.nonet));
            return;
        }
        // Passes the whole adapter list with the position, so the detail screen receives every
        // item and not just the tapped one.
        ActivityUtils.startNewsDetailActivity(getContext(), position, adapter.getList());
    }
}
