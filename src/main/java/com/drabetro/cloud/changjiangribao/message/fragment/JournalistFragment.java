/*
 * Lists journalists grouped under channel headers. It reloads on pull-down refresh and lets a row
 * open a detail screen or place a phone call. initData creates the backing list, initView wires
 * the refresh layout, adapter and loading view, and afterViewInit starts the first load.
 * loadJournalists requests the groups, and populateList flattens them into header and member rows
 * for the adapter. Calling waits on the CALL_PHONE permission, and the number is kept in
 * phoneNumber until the permission result arrives.
 */
package com.drabetro.cloud.changjiangribao.message.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.message.activity.JournalistActivity;
import com.drabetro.cloud.changjiangribao.message.adapter.JournalistAdapter;
import com.drabetro.cloud.changjiangribao.message.entity.Journalist;
import com.drabetro.cloud.changjiangribao.message.entity.JournalistEntity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class JournalistFragment extends BaseFragment implements JournalistAdapter.MobileClickListener, LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    private JournalistAdapter adapter;
    private List<Journalist> journalists;
    private String phoneNumber;
    /**
     * noPermission receives the permissions still missing. Only an empty list dials, using the
     * phoneNumber stored by onMobileClick.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void noPermission(List<String> permissions) {
            if (permissions.size() == 0) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void initData(Bundle bundle) {
        // populateList clears and refills this list, so it must exist before the first load
        // returns.
        journalists = new ArrayList<>();
    }

    @Override
    protected void initView(View rootView) {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        adapter = new JournalistAdapter(currentActivity);
        // The fragment itself handles both row clicks and taps on mobile numbers.
        adapter.setOnItemClickListener(this);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        recyclerView.setAdapter(adapter);
        loadingView.setFailedClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_journalist_fragment;
    }

    @Override
    protected void afterViewInit() {
        loadJournalists();
        // Registers the callback that acts on the CALL_PHONE permission result.
        setPermissionCallback(permissionCallback);
    }

    private void loadJournalists() {
        // A refresh while a request is in flight returns here. The refresh indicator then stays
        // until that request ends and calls stopRefreshing.
        if (loadingView.isLoading()) {
            return;
        }
        //如果不是空的，用加载动画。否则用布局加载占位页面
        if (adapter.getItemCount() == 0)
            loadingView.startLoading();
        else
            loadingView.setIsLoading(true);

        CTMediaCloudRequest.getInstance().journalist(JournalistEntity.class, new CmsBackgroundSubscriber<JournalistEntity>(currentActivity) {
            @Override
            public void onSuccess(JournalistEntity entity) {
                onEntityLoaded(entity);
            }

            public void onEntityLoaded(JournalistEntity entity) {
                // The refresh and load-more indicators are stopped on success and on failure
                // alike.
                stopRefreshing();
                // A null entity, null data or an empty list shows the empty state. Rows already in
                // the adapter are not cleared here.
                if (entity == null || entity.getData() == null || entity.getData().size() == 0) {
                    loadingView.showEmpty();
                } else {
                    loadingView.stopLoading();
                    populateList(entity.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                stopRefreshing();
                // A failure with rows already shown keeps them and only stops loading. The failed
                // page appears only when the list is empty.
                if (adapter.getItemCount() == 0) {
                    loadingView.showFailed();
                } else {
                    loadingView.stopLoading();
                }
            }
        });
    }

    /**
     * Flattens the groups into one list. Group A with two members and group B with none give [A
     * header, member 1, member 2], and B is dropped because it has no members.
     */
    private void populateList(List<Journalist> journalistList) {
        journalists.clear();
        for (int i = 0; i < journalistList.size(); i++) {
            Journalist journalist = journalistList.get(i);
            if (journalist.getMembers() == null || journalist.getMembers().size() == 0) {
                continue;
            }
            journalists.add(new Journalist(journalist.getChannel_name()));
            for (int j = 0; j < journalist.getMembers().size(); j++) {
                journalists.add(new Journalist(journalist.getMembers().get(j)));
            }
        }
        // The same list instance is passed on every load, after it has been cleared and refilled.
        adapter.setItems(journalists);
    }

    @Override
    public void onFailedClick() {
        // Resets the loading view before retrying, since loadJournalists returns early while the
        // view reports loading.
        loadingView.stopLoading();
        loadJournalists();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadJournalists();
    }

    private void stopRefreshing() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();     //关闭加载更多
    }

    @Override
    public void itemClick(int position, View view) {
        Journalist journalist = adapter.getItem(position);
        AccountEntity entity = journalist.getMember();
        // Rows without a member account, such as the channel headers built from a name, ignore the
        // click.
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(currentActivity, JournalistActivity.class);
        // The detail screen receives the account under the extra key "Journalist".
        intent.putExtra("Journalist", entity);
        startActivity(intent);
    }

    @Override
    public void onMobileClick(String mobile) {
        // The number is stored before the check so permissionCallback can dial it if permission is
        // granted later. When checkPerms returns true, the call starts at once.
        phoneNumber = mobile;
        if (checkPerms(new String[]{Manifest.permission.CALL_PHONE})) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
            startActivity(intent);
        }
    }

}
