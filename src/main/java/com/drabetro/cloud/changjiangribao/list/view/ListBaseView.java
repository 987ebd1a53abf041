/*
 * Inflates a layout with an icon, a title, a "more" area and a RecyclerView, then attaches the
 * adapter a subclass returns from getAdapter. Every constructor calls initView, which calls the
 * overridable hooks getLayoutId, getLayoutManager and getAdapter. These hooks therefore run inside
 * the base constructor, before any subclass field initializer or constructor body. Taps on the
 * more area go to an optional OnMoreClickListener.
 */
package com.drabetro.cloud.changjiangribao.list.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public abstract class ListBaseView extends RelativeLayout
{
    protected ImageView icon;
    protected TextView text;
    protected TextView moreIcon;
    protected View moreLayout;

    protected RecyclerView recyclerView;
    /**
     * Set once in initView from getAdapter and shared with the RecyclerView, so subclasses update
     * the shown list through this field.
     */
    protected RefreshContract adapter;

    public ListBaseView(Context context)
    {
        super(context);
        initView(context);
    }

    public ListBaseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ListBaseView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context)
    {
        // Attaching to this makes the inflated views children of this layout, so the lookups below
        // resolve here; any layout from getLayoutId must contain recycler_view and more_layout,
        // because both lookups are dereferenced below.
        inflate(context, getLayoutId(), this);

        icon = findViewById(R.id.icon);
        text = findViewById(R.id.text);
        moreIcon = findViewById(R.id.more_icon);
        BgTool.setTextColorAndIcon(context, moreIcon, R.string.text_icon_scroll_right);
        moreLayout = findViewById(R.id.more_layout);

        recyclerView = findViewById(R.id.recycler_view);
        // The layout manager comes from the hook and is set before the adapter; by default it is a
        // vertical LinearLayoutManager.
        recyclerView.setLayoutManager(getLayoutManager());

        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.more_layout).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The null check lets the more area be tapped before any listener is registered; a
                // subclass may replace this click listener outright.
                if (onMoreClickListener != null)
                    onMoreClickListener.onMoreClick(v);
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return new LinearLayoutManager(getContext());
    }

    protected int getLayoutId()
    {
        return R.layout.list_base_view;
    }

    protected abstract RefreshContract getAdapter();

    protected OnMoreClickListener onMoreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener)
    {
        this.onMoreClickListener = onMoreClickListener;
    }

    public void setOnItemClickListener(RefreshContract.OnLoadMoreListener listener)
    {
        // Item taps are passed through only when an adapter exists.
        if (adapter != null)
            adapter.setOnItemClickListener(listener);
    }

    public interface OnMoreClickListener
    {
        void onMoreClick(View view);
    }
}
