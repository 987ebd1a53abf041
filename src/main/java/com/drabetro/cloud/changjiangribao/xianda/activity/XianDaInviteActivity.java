/*
 * Runs a screen that searches users by keyword and lets the current member invite any of them to
 * answer the content whose id arrives in the launching intent. A search from the search view
 * resets to page 1 and calls loadInvites. Each page that loads is passed to showInvites, which
 * fills the adapter and handles paging. Load-more gestures and the retry button on the failure
 * view fetch again using the same keyword and page fields. Tapping a row's invite button shows a
 * progress dialog and calls answerInvite; when that succeeds, the row is marked as invited in
 * place.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.xianda.adapter.XianDaInviteAdapter;
import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaInviteEntity;
import com.drabetro.cloud.changjiangribao.xianda.view.RealTimeSearchView;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.officialaccount.views.IOSSearchView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class XianDaInviteActivity extends BaseActivity implements IOSSearchView.SearchTextListener, LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnLoadMoreListener {

  @BindView(R.id.title_view)
  TitleView titleView;
  @BindView(R.id.search_view)
  RealTimeSearchView searchView;
  @BindView(R.id.loading_view)
  LoadingView loadingView;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  protected XianDaInviteAdapter adapter;
  /**
   * The 1-based page to fetch next. onSearch and onFailedClick set it to 1, and showInvites
   * advances it only after a page that reports more to come.
   */
  protected int page;
  protected int pageSize = 20;
  /**
   * Holds the search call in flight, so a new search or onDestroy can cancel it before a stale
   * response appends to the list.
   */
  protected OpenCmsClient request;
  protected String keyword;
  /**
   * Read from the intent in initData and sent with every invite; it stays null if the extra is
   * missing.
   */
  protected String contentId;
  protected Dialog progressDialog;

  @Override
  protected void initData(Bundle savedInstanceState) {
    if (getIntent() != null) {
      contentId = getIntent().getStringExtra("contentId");
    }
    progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
  }

  @Override
  protected void afterViewInit() {

  }

  @Override
  protected void initView() {
    titleView.setTitle(getTitleResId());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = createAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setItemClickListener(this);
    setupSearchView();
    loadingView.setFailedClickListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(false);
  }

  /**
   * Overridable hook: it links the search view to the adapter and routes search events back to
   * onSearch and onSearchCleared.
   */
  protected void setupSearchView() {
    searchView.bindAdapter(null, adapter);
    searchView.setSearchViewListener(this);
    searchView.setClearVisible(false);
  }

  /**
   * Overridable hook; passing true makes each row show its invite button.
   */
  protected XianDaInviteAdapter createAdapter() {
    return new XianDaInviteAdapter(this, true);
  }

  protected int getTitleResId() {
    return R.string.invite_answer;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.xianda_invite_activity;
  }

  /**
   * Does nothing beyond hiding the loading view when no keyword has been entered. Otherwise it
   * cancels any earlier search before starting this one.
   */
  protected void loadInvites() {
    if (TextUtils.isEmpty(keyword)) {
      loadingView.stopLoading();
      return;
    }
    cancelApiRequest(request);
    String uid = AccountUtils.getMemberId(this);
    request = CTMediaCloudRequest.getInstance().searchInvite(keyword, uid, page, pageSize, XianDaInviteEntity.class,
        new CmsBackgroundSubscriber<XianDaInviteEntity>(this) {
          @Override
          public void onSuccess(XianDaInviteEntity inviteEntity) {
            showInvites(inviteEntity);
          }

          @Override
          public void onFailure(String error) {
            // A failure on the first page replaces the list with the retry view. On later pages
            // the rows already shown stay, and only the load-more spinner stops.
            if (page == 1) {
              loadingView.showFailed();
            }
            refreshLayout.finishLoadMore();
          }
        });
  }

  protected void showInvites(XianDaInviteEntity inviteEntity) {
    // A null or empty first page shows the no-user placeholder; an empty later page keeps the rows.
    if (inviteEntity == null || inviteEntity.getList() == null || inviteEntity.getList().size() == 0) {
      if (page == 1) {
        loadingView.showEmptyWithHint(R.drawable.no_user_found, R.string.no_user_found);
      }
      refreshLayout.finishLoadMore();
    } else {
      loadingView.stopLoading();
      // A first page replaces earlier results instead of appending to them.
      if (page == 1) {
        adapter.clearData();
      }
      adapter.appendData(inviteEntity.getList());
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
      // Load-more stays on only while the server reports a next page. For example, page 1 with
      // nextpage true sets page to 2, so the next onLoadMore fetches page 2.
      refreshLayout.setEnableLoadMore(inviteEntity.isNextpage());
      if (inviteEntity.isNextpage()) {
        page++;
      }
    }
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void onFailedClick() {
    // A retry starts over from the first page with the last keyword.
    page = 1;
    loadingView.startLoading();
    loadInvites();
  }

  @Override
  public void onSearch(String keyword) {
    this.keyword = keyword;
    page = 1;
    loadingView.startLoading();
    loadInvites();
  }

  @Override
  public void onSearchCleared() {

  }

  @Override
  public void enableRefresh() {
    // Turns on both pull-to-refresh and load-more, although initView starts with refresh turned
    // off.
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(true);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshlayout) {
    loadInvites();
  }

  @Override
  public void itemClick(int position, View view) {
    // The dialog stays up until answerInvite's callback dismisses it, on success or on failure.
    progressDialog.show();
    answerInvite(adapter.getItem(position));
  }

  /**
   * The invite is sent from the current member to the tapped user for contentId. On success the
   * entity is flagged as invited and the list is redrawn, so the button switches to its invited
   * look. A failure only shows a toast.
   */
  protected void answerInvite(final AccountEntity entity) {
    String uid = AccountUtils.getMemberId(this);
    CTMediaCloudRequest.getInstance().inviteAnswer(uid, entity.getMemberid(), contentId, new CmsBackgroundSubscriber<String>(this) {
      @Override
      public void onSuccess(String s) {
        progressDialog.dismiss();
        ToastUtils.show(XianDaInviteActivity.this.activity, R.string.invite_answer_success);
        entity.setInvite(true);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onFailure(String error) {
        progressDialog.dismiss();
        ToastUtils.show(XianDaInviteActivity.this.activity, R.string.invite_answer_failed);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops a pending search so its callback does not reach views that are being torn down.
    cancelApiRequest(request);
  }
}
