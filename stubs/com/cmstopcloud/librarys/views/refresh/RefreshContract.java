// Stand-in for the maker's library com.cmstopcloud.librarys.views.refresh.RefreshContract: a paged list adapter.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one list of items (data, dataList and items name the same list) and adds pages to it.
 * Positions given to getItem, getItemType and the bind/create hooks are item indexes. Header and
 * footer views kept here are shown by RecyclerViewWithHeaderFooter, which counts them around the
 * items; in a plain RecyclerView they are not shown. A tap on a content row goes to the click
 * listener unless the row view has its own click listener.
 */
public abstract class RefreshContract<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.BaseViewHolder> {

    protected Context context;
    protected final List<T> data = new ArrayList<>();
    protected final List<T> dataList = data;
    protected final List<T> items = data;
    protected OnLoadMoreListener itemClickListener;
    final List<View> headers = new ArrayList<>();
    final List<View> footers = new ArrayList<>();

    public RefreshContract(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnLoadMoreListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(OnLoadMoreListener listener) {
        this.itemClickListener = listener;
    }

    /** Replaces the items with the given ones (null means none). */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        setData(list);
    }

    public void setItems(List<T> list) {
        setData(list);
    }

    /** Appends a page of items. */
    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void appendData(List<T> list) {
        addData(list);
    }

    public void appendList(List<T> list) {
        addData(list);
    }

    public void appendToList(List<T> list) {
        addData(list);
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void clearList() {
        clearData();
    }

    public void clear() {
        clearData();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getDataCount() {
        return data.size();
    }

    /** The live list: changes to it show after notifyDataSetChanged. */
    public List<T> getDataList() {
        return data;
    }

    public List<T> getList() {
        return data;
    }

    /** Removes the row at a position of the list view (headers included), e.g. a holder's getAdapterPosition(). */
    public void removeItem(int adapterPosition) {
        int index = adapterPosition - getHeaderCount();
        if (index < 0 || index >= data.size()) {
            return;
        }
        data.remove(index);
        notifyItemRemoved(index);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addHeaderView(View view) {
        if (!headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    /** The view type of an item; by default its getItemType. */
    public int getViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }

    public int getDataViewType(int position) {
        return position < 0 || position >= data.size() ? -1 : getViewType(position);
    }

    /** False for rows such as section titles: taps on them are not reported. */
    public boolean isContentItem(int position) {
        return true;
    }

    /** Whether this list is loaded page by page. */
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    /** Subclasses override this one or onCreateViewHolder. */
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " creates no row views");
    }

    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerViewWithHeaderFooter.BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.itemView.hasOnClickListeners()) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderCount();
                if (itemClickListener != null && position >= 0 && position < data.size() && isContentItem(position)) {
                    itemClickListener.itemClick(position, v);
                }
            }
        });
    }

    /** The row click: itemClick(position of the item, row view). */
    public interface OnLoadMoreListener {
        void itemClick(int position, View view);
    }

    /** The same row click under its other name. */
    public interface ItemClickListener extends OnLoadMoreListener {
    }
}
