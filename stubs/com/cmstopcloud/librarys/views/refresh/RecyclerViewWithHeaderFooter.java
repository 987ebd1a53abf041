// Stand-in for the maker's library com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter: a RecyclerView with header and footer views.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a RefreshContract's header views, then its items, then its footer views. getAdapter()
 * answers the RefreshContract that was set; the RecyclerView itself runs a wrapper around it, so
 * holder positions count the headers. Other adapters are set as they are.
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {

    private static final int FIXED_TYPE = Integer.MIN_VALUE;
    private final List<View> pendingHeaders = new ArrayList<>();
    private RefreshContract<?> contract;

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
    }

    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (super.getAdapter() instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) super.getAdapter()).detach();
        }
        if (adapter instanceof RefreshContract) {
            contract = (RefreshContract<?>) adapter;
            for (View header : pendingHeaders) {
                contract.addHeaderView(header);
            }
            pendingHeaders.clear();
            super.setAdapter(new HeaderFooterAdapter(contract));
        } else {
            contract = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public Adapter getAdapter() {
        return contract != null ? contract : super.getAdapter();
    }

    /** Adds a view above the items (kept until an adapter is set, if none is yet). */
    public void addHeaderView(View view) {
        if (contract != null) {
            contract.addHeaderView(view);
        } else if (!pendingHeaders.contains(view)) {
            pendingHeaders.add(view);
        }
    }

    public void removeHeaderView(View view) {
        if (contract != null) {
            contract.removeHeaderView(view);
        }
        pendingHeaders.remove(view);
    }

    public void addScrollListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** Any list row; header and footer rows hold their view as it is. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The same row holder under its other name. */
    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class FixedViewHolder extends BaseViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** What the RecyclerView runs: headers, the contract's rows (positions shifted), footers. */
    private static class HeaderFooterAdapter extends Adapter<BaseViewHolder> {
        private final RefreshContract<?> contract;
        /** Each header or footer view ever shown has its own view type: FIXED_TYPE + its index here. */
        private final List<View> fixedViews = new ArrayList<>();
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + heads(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + heads(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + heads(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        HeaderFooterAdapter(RefreshContract<?> contract) {
            this.contract = contract;
            contract.registerAdapterDataObserver(observer);
        }

        void detach() {
            contract.unregisterAdapterDataObserver(observer);
        }

        private int heads() {
            return contract.headers.size();
        }

        @Override
        public int getItemCount() {
            return heads() + contract.getItemCount() + contract.footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - heads();
            int count = contract.getItemCount();
            if (index >= 0 && index < count) {
                return contract.getItemViewType(index);
            }
            View view = index < 0 ? contract.headers.get(position) : contract.footers.get(index - count);
            if (!fixedViews.contains(view)) {
                fixedViews.add(view);
            }
            return FIXED_TYPE + fixedViews.indexOf(view);
        }

        private boolean isFixed(int viewType) {
            return viewType >= FIXED_TYPE && viewType < FIXED_TYPE + fixedViews.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (!isFixed(viewType)) {
                return contract.onCreateViewHolder(parent, viewType);
            }
            View view = fixedViews.get(viewType - FIXED_TYPE);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int width = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams full = new StaggeredGridLayoutManager.LayoutParams(width, height);
                full.setFullSpan(true);
                view.setLayoutParams(full);
            } else {
                view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            }
            return new FixedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (!(holder instanceof FixedViewHolder)) {
                contract.onBindViewHolder(holder, position - heads());
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                contract.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                contract.onViewRecycled(holder);
            }
        }
    }
}
