/*
 * Feeds a RecyclerView from one list of SearchHistoryHotItem, where each item becomes a category
 * header, a row of hot keywords, a saved search text, or a hot news row. getItemViewType picks the
 * kind from which fields of an item are set, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder classifies again and hands the item to that holder. Clicks do not change data
 * here: they go out through the two listener interfaces. The exception is the delete button of a
 * history row, which posts a SearchKeyword event on the default EventBus.
 */
package com.drabetro.cloud.changjiangribao.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.list.adapter.HotNewsAdapter;
import com.drabetro.cloud.entities.SearchHistoryHotItem;
import com.drabetro.cloud.views.MultipleTextView;
import com.cmstopcloud.librarys.utils.BgTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CJRBSearchHistoryHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount works before data arrives. setHistoryItems keeps the
     * caller's list itself, not a copy, so changes the caller makes to it show up here once the
     * adapter is notified.
     */
    private List<SearchHistoryHotItem> historyItems = new ArrayList<>();

    private Context context;
    /**
     * Both listeners are read when a click happens, so they may be set after rows are bound; while
     * a listener is null, its clicks are ignored.
     */
    private HistoryActionListener historyActionListener;
    private KeywordClickListener keywordClickListener;

    public CJRBSearchHistoryHotAdapter(Context context) {
        this.context = context;

    }

    public void setHistoryItems(List<SearchHistoryHotItem> items) {
        // A null list is ignored and the previous list stays.
        if (null == items) {
            return;
        }
        this.historyItems = items;

        notifyDataSetChanged();
    }

    public List<SearchHistoryHotItem> getHistoryItems() {
        return this.historyItems;
    }


    @Override
    public int getItemViewType(int position) {
        // The checks are ordered: a non-empty history text wins (503), then a hot news item (504),
        // then a non-empty keyword list (502), and anything else is a category header (501). For
        // example, an item with only a category name set fails all three tests and stays 501.
        SearchHistoryHotItem item = historyItems.get(position);
        int viewType = 501;
        if (!TextUtils.isEmpty(item.historyContent)) {
            viewType = 503;
        } else if (item.hotNews != null) {
            viewType = 504;
        } else if (item.hotKeywords != null && item.hotKeywords.size() > 0) {
            viewType = 502;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 501:
                view = LayoutInflater.from(context).inflate(R.layout.cjrb_search_history_hot_category_item, parent, false);
                viewHolder = new CategoryViewHolder(view);
                break;
            case 502:
                view = LayoutInflater.from(context).inflate(R.layout.search_history_hot_content_item, parent, false);
                viewHolder = new KeywordViewHolder(view);
                break;
            case 503:
                view = LayoutInflater.from(context).inflate(R.layout.cjrb_search_history_item_view, parent, false);
                viewHolder = new HistoryViewHolder(view);
                break;
            default:
                // Reached only by 504, the one other type getItemViewType returns; it reuses the
                // hot news list row and its holder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hot_news_item_view, parent, false);
                viewHolder = new HotNewsAdapter.ViewHolder(view);
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHistoryHotItem item = historyItems.get(position);
        switch (getItemViewType(position)) {
            case 501:
                ((CategoryViewHolder) holder).bind(item);
                break;
            case 502:
                ((KeywordViewHolder) holder).bind(item);
                break;
            case 503:
                ((HistoryViewHolder) holder).bind(item.historyContent);
                break;
            default:
                HotNewsAdapter.ViewHolder hotNewsHolder = (HotNewsAdapter.ViewHolder) holder;
                // Needs item.hotNews non-null, which type 504 guarantees; the index was set by
                // list position when hot news arrived.
                hotNewsHolder.bindIndex(item.hotNews, item.hotNews.getHot_news_index());
                hotNewsHolder.bind(item.hotNews);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    private void setItemVisible(View view, boolean visible) {
        // The cast assumes the view carries layout params from this RecyclerView. Hiding sets
        // width and height to 0 as well as GONE so the row takes no space; showing restores wrap
        // content in both directions.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (visible) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setVisibility(View.VISIBLE);
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
            view.setVisibility(View.GONE);
        }

        view.setLayoutParams(layoutParams);
    }

    public void setHistoryActionListener(HistoryActionListener historyActionListener) {
        this.historyActionListener = historyActionListener;
    }

    public void setKeywordClickListener(KeywordClickListener keywordClickListener) {
        this.keywordClickListener = keywordClickListener;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryNameView;
        private TextView actionButton;

        private CategoryViewHolder(View itemView) {
            super(itemView);
            this.categoryNameView = itemView.findViewById(R.id.category_name);
            this.actionButton = itemView.findViewById(R.id.btn_action);

        }

        private void bind(SearchHistoryHotItem item) {
            this.categoryNameView.setText(item.categoryName);

            // Headers without an action hide the button. Only the category 1 header also gets the
            // delete icon.
            if (item.actionId == SearchHistoryHotItem.NO_ACTION) {
                this.actionButton.setVisibility(View.GONE);
            } else {
                this.actionButton.setVisibility(View.VISIBLE);
                if (item.categoryId == 1) {
                    BgTool.setTextColorAndIcon(context, this.actionButton, R.string.text_icon_five_delete);
                }
            }
            // Rebinding replaces the listener, so a recycled holder reports the item it now shows.
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == historyActionListener) {
                        return;
                    }
                    historyActionListener.onHistoryAction(item);
                }
            });
            // isVisible is set by the search view's setListData and takes effect only here, at
            // bind time.
            setItemVisible(itemView, item.isVisible);
        }
    }


    class KeywordViewHolder extends RecyclerView.ViewHolder {
        private MultipleTextView keywordsView;

        private KeywordViewHolder(View itemView) {
            super(itemView);
            this.keywordsView = itemView.findViewById(R.id.content);
        }

        private void bind(SearchHistoryHotItem item) {
            this.keywordsView.setTextList(item.hotKeywords);

            // Passes the tapped word on to keywordClickListener, which in the search view starts a
            // search with it.
            this.keywordsView.setOnItemClickListener(new MultipleTextView.OnItemClickListener() {
                @Override
                public void onItemClick(String text) {
                    if (null == keywordClickListener) {
                        return;
                    }
                    keywordClickListener.onKeywordClick(text);
                }
            });
            setItemVisible(itemView, item.isVisible);
        }
    }


    class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are package-private so the ViewBinding class can write them;
         * ButterKnife.bind in the constructor fills both.
         */
        @BindView(R.id.keyword)
        TextView keyword;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;

        private HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(final String historyText) {
            this.keyword.setText(historyText);
            this.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes through EventBus as a SearchKeyword carrying this row's text.
                    // While attached, the search view removes the first history row with equal
                    // text.
                    EventBus.getDefault().post(new SearchKeyword(historyText));
                }
            });


            // Tapping the rest of the row treats the saved text like a tapped hot keyword.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == keywordClickListener) {
                        return;
                    }
                    keywordClickListener.onKeywordClick(historyText);
                }
            });
        }
    }

    public interface HistoryActionListener {
        void onHistoryAction(SearchHistoryHotItem historyHotItem);
    }

    public interface KeywordClickListener {
        void onKeywordClick(String keyword);
    }
}
