/*
 * Lists news items for subclasses that supply a title and a request. onFailedClick serves as both
 * the first load and the retry: it shows loading, calls load, and fills items and the adapter from
 * the reply's list. Titles are the rows, and a tap passes the whole item list with the position to
 * ActivityUtils.
 */
package com.drabetro.cloud.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import cn.cjn.dmhp.R;

/**
 * A titled list of news items loaded from the server; a tap opens the item.
 */
public abstract class NewsListBaseActivity extends BaseActivity implements LoadingView.FailedClickListener,
        AdapterView.OnItemClickListener {
    protected static final int PAGE_SIZE = 20;
    protected LoadingView loadingView;
    /**
     * Kept in the same order and length as the adapter's titles, so a row position indexes the
     * matching NewItem.
     */
    protected final List<NewItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_simple_list;
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(getTitleRes());
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        ListView listView = findView(R.id.listview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The first load reuses the retry path, so both show the same loading, empty and failed
        // states.
        onFailedClick();
    }

    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        load(new CmsSubscriber<NewsItemEntity>(this) {
            @Override
            public void onSuccess(NewsItemEntity data) {
                // Both lists are cleared before filling, so a retry replaces the rows instead of
                // adding to them.
                items.clear();
                adapter.clear();
                if (data != null && data.getLists() != null) {
                    for (NewItem item : data.getLists()) {
                        items.add(item);
                        adapter.add(item.getTitle());
                    }
                }
                // A null reply or null list ends here as the empty state, not as a failure.
                if (items.isEmpty()) {
                    loadingView.showEmpty();
                } else {
                    loadingView.stopLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole list goes along with the position, so the detail screen can work from every
        // loaded item, not just the tapped one.
        ActivityUtils.startNewsDetailActivity(this, position, items);
    }

    protected abstract int getTitleRes();

    /** Asks the server for the first page. */
    protected abstract void load(CmsSubscriber<NewsItemEntity> subscriber);
}
