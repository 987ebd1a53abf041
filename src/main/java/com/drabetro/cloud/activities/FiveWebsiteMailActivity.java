/*
 * Lists the signed-in member's website mail in a recycler view, with the pull-to-refresh and
 * load-more gestures turned off. afterViewInit shows the last saved refresh time and then starts
 * the first load. loadData requests the member's mail list. On success the adapter gets the list
 * and the refresh time is saved to preferences; on failure the loading view shows its failed
 * state, and tapping it retries.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.adapters.WebsiteMailAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.WebsiteMailEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class FiveWebsiteMailActivity extends BaseActivity {
    private LoadingView loadingView;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private OpenCmsClient cmsClient;
    private int page = 1;
    private AccountEntity accountEntity;
    private WebsiteMailAdapter adapter;
    private long lastRefreshTime;

    @Override
    protected int getLayoutId() {
        return R.layout.five_website_mail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.website_mail);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // The retry runs as a first load, so the full loading indicator is shown again.
                loadData(true, false);
            }
        });
        pullToRefreshRecyclerView = findView(R.id.pull_to_recyclerview);
        pullToRefreshRecyclerView.setPullRefreshEnabled(false);
        pullToRefreshRecyclerView.setScrollLoadEnabled(false);
        pullToRefreshRecyclerView.setPullLoadEnabled(false);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // The account is read here, before afterViewInit calls loadData, because loadData needs
        // its member id.
        accountEntity = AccountUtils.getAccountEntity(activity);
        adapter = new WebsiteMailAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    private void loadData(boolean first, boolean upRefresh) {
        // Stops overlapping requests: while a load is in progress, later calls return without
        // sending a new request.
        if (loadingView.isLoading()) {
            return;
        }
        // A first load shows the full indicator. Other loads only set the loading flag, so the
        // guard above still applies.
        if (first) {
            loadingView.startLoading();
        } else {
            loadingView.setIsLoading(true);
        }
        if (!upRefresh) {
            page = 1;
        }
        cmsClient = CTMediaCloudRequest.getInstance().requestWebsiteMailList(accountEntity.getMemberid(), WebsiteMailEntity.class, new CmsSubscriber<WebsiteMailEntity>(this) {
            @Override
            public void onSuccess(WebsiteMailEntity entity) {
                handleEntity(entity);
            }

            // A null entity and an empty list both end in the empty state. Only a non-empty list
            // stops the loader and replaces the adapter's contents. onRefreshComplete(true) runs
            // first, so any successful response saves the refresh time.
            public void handleEntity(WebsiteMailEntity entity) {
                onRefreshComplete(true);
                if (entity != null) {
                    if (entity.getLists().size() == 0) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.stopLoading();
                        adapter.setList(entity.getLists());
                    }
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String error) {
                onRefreshComplete(false);
                loadingView.showFailed();
            }
        });

    }

    /**
     * Ends both pull indicators whatever the outcome. Only a successful response updates the saved
     * refresh time.
     */
    protected void onRefreshComplete(boolean succeed) {
        pullToRefreshRecyclerView.onPullDownRefreshComplete();
        pullToRefreshRecyclerView.onPullUpRefreshComplete();
        if (succeed) {
            saveRefreshTime();
        }
    }

    private void saveRefreshTime() {
        // Saved in seconds. showRefreshTime multiplies by 1000 to get milliseconds for formatting,
        // e.g. 5 s becomes 5000 ms.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("important_news_refresh_time_key", lastRefreshTime);
        showRefreshTime();
    }

    private void showRefreshTime() {
        // Zero means no time has been saved by this instance yet, so the value is read from
        // preferences. That read also gives 0 if no refresh has ever succeeded.
        if (lastRefreshTime == 0)
            lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("important_news_refresh_time_key", 0);
        String text = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
        pullToRefreshRecyclerView.setLastUpdatedLabel(text);
    }

    @Override
    protected void afterViewInit() {
        showRefreshTime();
        loadData(true, false);
    }

    @Override
    public void onClick(View v) {

    }
}
