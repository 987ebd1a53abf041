/*
 * Shows a paged news list for one menu in a staggered grid with pull-to-refresh and load-more, and
 * serves as the base for other list pages through overridable hooks. On start it reads a cached
 * response off the main thread, renders it, then triggers a refresh. The network subscriber stamps
 * each item with the parent menu id and turns an empty first page into the empty state; otherwise
 * it renders. Rendering page 1 clears the adapter, rebuilds the header and rewrites the cache,
 * while later pages only append. The page field is shared state: onRefresh resets it to 1, and
 * renderEntity advances it only when the server reports a next page.
 */
package com.drabetro.cloud.changjiangribao.list.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.list.adapter.NewsListAdapter;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.db.NewsReadUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CJRBListFragment extends BaseFragment implements SingleTouchListener
        , LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener
        , OnRefreshLoadMoreListener {
    /**
     * Delay in milliseconds that scrollToTopRefresh passes to autoRefresh.
     */
    protected static final int DELAY = 200;
    @BindView(R.id.recycler_view)
    protected RecyclerViewWithHeaderFooter recyclerView;
    @BindView(R.id.smart_refresh_layout)
    protected SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loading_view)
    protected LoadingView loadingView;
    protected MenuChildEntity menuEntity;
    protected MenuListEntity listEntity;
    /**
     * page is the next page to request, starting at 1; pageSize is sent with every request.
     */
    protected int pageSize = 20, page = 1;
    protected String menuId;
    protected String cacheKey;
    protected int listId = 0;
    /**
     * Column count read by initRecyclerView, so a subclass must set it before initView runs.
     */
    protected int spanCount = 2;
    FiveSlideNewsView slideView;
    /**
     * Adds spacing only around items of view type 6. It skips header rows by subtracting the
     * adapter's header count from the child position.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int headerCount = getHeaderCount();
            int itemCount = getItemCount();
            // Header views get a negative data position after the subtraction and receive no
            // offsets.
            if (itemCount == 0 || parent.getChildAdapterPosition(view) - headerCount < 0) {
                return;
            }
            if (itemCount > 0 && getItemViewType(
                    parent.getChildAdapterPosition(view) - headerCount) == 6) {
                // Type-6 items get a 10dp top gap. Outer edges get the full gap and inner edges
                // half. With 10dp as 30px, the left column gets 30/15, the right gets 15/30, and
                // the space between them sums to 30, like the outer margins.
                int totalSpace = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                outRect.top = totalSpace;
                // The cast requires the staggered layout manager installed by initRecyclerView.
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)
                        view.getLayoutParams();
                if (params.getSpanIndex() == 0) {
                    outRect.left = totalSpace;
                    outRect.right = totalSpace / 2;
                } else {
                    outRect.left = totalSpace / 2;
                    outRect.right = totalSpace;
                }
            }
        }
    };
    private RefreshContract<NewItem> adapter;
    /**
     * Cleared by scrollToTopRefresh and set again one second later, so repeated taps are ignored.
     */
    private boolean scrollToTopEnabled = true;
    /**
     * Bound to the looper of the thread that constructs the fragment; the delayed reset in
     * scrollToTopRefresh runs there.
     */
    private Handler handler = new Handler();

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        }
        if (menuEntity != null) {
            menuId = String.valueOf(menuEntity.getMenuid());
            listId = menuEntity.getListid();
        }
        // The key combines the subclass prefix, menu id and current site id, for example
        // cjrb_list_entity_12_3. Without an entity argument, menuId is null and the key contains
        // "null".
        cacheKey = getCacheKey() + "_" + menuId + "_" + AreaSiteHelper.siteId;
    }

    @Override
    protected void initView(View view) {
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerViewVideoOnScrollListener scrollListener = new RecyclerViewVideoOnScrollListener(recyclerView, ImageLoader.getInstance(), true, true);
        recyclerView.addOnScrollListener(scrollListener);
        // This fragment receives both the refresh callback and the load-more callback from the
        // layout.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        loadingView.setFailedClickListener(this);
        initRecyclerView();
    }

    /**
     * The layout manager is set first and initSubView runs before createAdapter. The decoration is
     * added last because getItemOffsets queries the adapter.
     */
    protected void initRecyclerView() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(this.spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        initSubView();
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        addItemDecoration();
    }

    protected void addItemDecoration() {
        recyclerView.addItemDecoration(itemDecoration);
    }

    protected void initSubView() {
        slideView = new FiveSlideNewsView(currentActivity);
        slideView.setSingleTouchListener(this);
    }

    protected NewsListAdapter createAdapter() {
        return new NewsListAdapter(currentActivity, recyclerView);
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        // The cache is read on an io thread and delivered to onEntityLoaded on the main thread,
        // including a null result.
        Observable.create(new Observable.OnSubscribe<MenuListEntity>() {

            @Override
            public void call(Subscriber<? super MenuListEntity> subscriber) {
                subscriber.onNext(loadCache());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MenuListEntity>() {

                    @Override
                    public void onNext(MenuListEntity entity) {
                        onEntityLoaded(entity);
                    }

                    @Override
                    public void onCompleted() {
                        loadingView.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure while reading the cache shows the failed state instead of
                        // refreshing.
                        loadingView.showFailed();
                    }
                });
    }

    protected MenuListEntity loadCache() {
        return (MenuListEntity) AppUtil.loadDataFromLocate(currentActivity, cacheKey);
    }

    /**
     * Cached data is rendered at once when present. Either way a network refresh follows, which
     * resets page to 1 through onRefresh.
     */
    protected void onEntityLoaded(MenuListEntity entity) {
        loadingView.stopLoading();
        if (entity == null) {
            smartRefreshLayout.autoRefresh();
        } else {
            listEntity = entity;
            renderEntity(listEntity);
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Default endpoint, sending menu id, member id, location areas, page and page size. Subclasses
     * override it to call another endpoint with the same subscriber.
     */
    protected void requestData() {
        CTMediaCloudRequest.getInstance().requestIndividuation3Data(menuId
                , AccountUtils.getMemberId(currentActivity), LocationUtils.getInstance().getAreas(), page, pageSize, MenuListEntity.class
                , createSubscriber());
    }

    protected CmsSubscriber createSubscriber() {
        return new CmsSubscriber<MenuListEntity>(currentActivity) {
            @Override
            public void onSuccess(MenuListEntity entity) {
                handleEntity(entity);
            }

            public void handleEntity(MenuListEntity entity) {
                loadingView.stopLoading();
                finishRefresh();
                // Root menu ids are stamped before the empty check. An empty first page is still
                // cached, so the next start also shows the empty state. An empty later page
                // changes nothing beyond ending the refresh.
                MenuListEntity rooted = assignRootMenu(entity);
                if (isEmptyEntity(rooted)) {
                    if (page == 1) {
                        saveCache(rooted);
                        loadingView.showEmpty();
                    }
                } else {
                    renderEntity(rooted);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failed state appears only when nothing is on screen, so cached content or
                // earlier pages stay visible after a network error.
                if (page == 1 && getItemCount() == 0) {
                    loadingView.showFailed();
                }
                finishRefresh();
            }

        };
    }

    protected void renderEntity(MenuListEntity entity) {
        // Page 1 replaces everything: the adapter is cleared, the header content is rebuilt and
        // the response is cached.
        if (page == 1) {
            clearItems();
            updateContent(entity);
            saveCache(entity);
        }
        if (entity.getList() != null) {
            addItems(entity.getList().getLists());
            // For example, after page 2 arrives with nextpage true, the next load-more asks for
            // page 3. With false, page stays the same and load-more is switched off.
            if (entity.getList().isNextpage()) {
                page++;
            }
            smartRefreshLayout.setNoMoreData(!entity.getList().isNextpage());
        }
    }

    /**
     * Sets the parent id of this menu on every slide item, every list item, and each list item's
     * hotnews and nested lists, one level deep. Items are changed in place, and the same entity is
     * returned, or null for null.
     */
    private MenuListEntity assignRootMenu(MenuListEntity entity) {
        if (entity == null) {
            return null;
        }
        if (entity.getSlide() != null && entity.getSlide().getLists() != null) {
            for (NewItem item : entity.getSlide().getLists()) {
                if (menuEntity != null) {
                    item.setRootMenuId(menuEntity.getParentid());
                }
            }
        }
        if (entity.getList() != null && entity.getList().getLists() != null) {
            for (NewItem listItem : entity.getList().getLists()) {
                if (menuEntity != null) {
                    listItem.setRootMenuId(menuEntity.getParentid());
                }
                if (listItem.getHotnews() != null) {
                    for (NewItem item : listItem.getHotnews()) {
                        if (menuEntity != null) {
                            item.setRootMenuId(menuEntity.getParentid());
                        }
                    }
                }
                if (listItem.getLists() != null) {
                    for (NewItem item : listItem.getLists()) {
                        if (menuEntity != null) {
                            item.setRootMenuId(menuEntity.getParentid());
                        }
                    }
                }
            }
        }
        return entity;
    }

    protected void updateContent(MenuListEntity entity) {
        // Null when a subclass skips the base initSubView; then no header is managed.
        if (slideView == null) {
            return;
        }
        // The header is removed before binding and re-added only if the view is visible
        // afterwards. This keeps it from being added twice across refreshes.
        recyclerView.removeHeaderView(slideView);
        slideView.bindData(entity == null ? null : entity.getSlide());
        if (slideView.getVisibility() == View.VISIBLE) {
            recyclerView.addHeaderView(slideView);
        }
    }

    protected void finishRefresh() {
        // Ends both indicators because the same subscriber serves refresh and load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    protected void saveCache(final MenuListEntity entity) {
        if (TextUtils.isEmpty(cacheKey)) return;
        // Saving is skipped when the key is empty. Otherwise each save starts its own
        // HandlerThread named after the key, writes the entity there off the main thread, then
        // quits that thread.
        final HandlerThread thread = new HandlerThread(cacheKey);
        thread.start();
        new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AppUtil.saveDataToLocate(currentActivity, cacheKey, entity);
                thread.quit();
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts from the first page, so renderEntity clears the list and
        // rewrites the cache.
        page = 1;
        requestData();
    }

    @Override
    public void onFailedClick() {
        // Retry goes through autoRefresh, so it follows the same path as a pull-to-refresh.
        loadingView.stopLoading();
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onSingleTouch(int position) {
        // Slide taps open the detail view with the slide list and the tapped position. They are
        // ignored when there is no slide view or it has no items.
        if (slideView == null || isSlideDataEmpty(slideView.getSlideEntity())) return;
        openNewsDetail(currentActivity, position, slideView.getSlideEntity().getLists());
    }

    @Override
    public void itemClick(int position, View currentView) {
        // Stamps the root menu id again, marks the view as read, then opens the detail view with
        // the whole adapter list and the clicked position.
        if (isEmptyList(getItems())) return;
        NewItem item = getItem(position);
        if (menuEntity != null) {
            item.setRootMenuId(menuEntity.getParentid());
        }
        NewsReadUtils.markItemReaded(currentActivity, currentView, item);
        openNewsDetail(currentActivity, position, getItems());
    }

    protected void openNewsDetail(Context context, int position, List<NewItem> items) {
        // Without a network connection only a toast is shown and no activity starts.
        if (!AppUtil.isNetworkAvailable(context)) {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.nonet));
            return;
        }
        ActivityUtils.startNewsDetailActivity(currentActivity, position, items);
    }

    /**
     * Base rule: empty only when both list items and slide items are missing; subclasses replace
     * the second check.
     */
    protected boolean isEmptyEntity(MenuListEntity entity) {
        return isListEmpty(entity) && isSlideEmpty(entity);
    }

    protected boolean isListEmpty(MenuListEntity entity) {
        return entity == null || entity.getList() == null
                || isEmptyList(entity.getList().getLists());
    }

    protected boolean isEmptyList(List<NewItem> items) {
        return items == null || items.size() == 0;
    }

    protected boolean isSlideEmpty(MenuListEntity entity) {
        return entity == null || isSlideDataEmpty(entity.getSlide());
    }

    protected boolean isSlideDataEmpty(SlideNewsEntity data) {
        return data == null || data.getLists() == null || data.getLists().size() == 0;
    }

    protected NewItem getItem(int position) {
        return adapter.getItem(position);
    }

    protected void addItems(List<NewItem> items) {
        adapter.appendList(items);
    }

    protected int getItemCount() {
        // Returns 0 while the adapter has not been created yet.
        return adapter == null ? 0 : adapter.getDataCount();
    }

    protected List<NewItem> getItems() {
        return adapter == null ? null : adapter.getList();
    }

    protected void clearItems() {
        adapter.clearList();
    }

    protected int getHeaderCount() {
        return adapter.getHeaderCount();
    }

    protected int getItemViewType(int position) {
        return adapter.getDataViewType(position);
    }

    @Override
    public void scrollToTopRefresh() {
        // Calls within one second of an accepted call are ignored. For example, two taps 300ms
        // apart trigger one scroll and refresh.
        if (!scrollToTopEnabled) return;
        scrollToTopEnabled = false;
        // Scrolls and refreshes only when no refresh or load is running, but the one-second lock
        // is set either way.
        if (smartRefreshLayout != null
                && smartRefreshLayout.getState() == RefreshState.None) {
            recyclerView.scrollToPosition(0);
            smartRefreshLayout.autoRefresh(DELAY);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToTopEnabled = true;
            }
        }, 1000);
    }

    /**
     * Prefix for cacheKey; subclasses override it to keep separate caches.
     */
    protected String getCacheKey() {
        return "cjrb_list_entity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_recomment_fragment;
    }
}
