/*
 * Detail screen of an online session: it pages answers from onlineDetail into a pull-to-refresh
 * list and shows the invited account's name. Page 1 also sets that account, the content id and the
 * start and end times, which the ask button, answer rows and OnlineAskQuestionActivity extras
 * depend on. Asking needs login, passing end and start time checks and a bound mobile number. A
 * login finished elsewhere resumes the flow through an EventBus event, and tapping an answer opens
 * its detail via XianDaHelper.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.xianda.adapter.XianDaDetailAdapter;
import com.drabetro.cloud.changjiangribao.xianda.entity.OnlineDetailEntity;
import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;
import com.drabetro.cloud.changjiangribao.xianda.helper.XianDaHelper;
import com.drabetro.cloud.comment.ShareHelper;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import de.greenrobot.event.EventBus;

public class OnlineDetailActivity extends BaseActivity implements LoadingView.FailedClickListener, RefreshContract.OnLoadMoreListener, OnRefreshLoadMoreListener
{
	@BindView(R.id.title_view)
	TitleView titleView;
	@BindView(R.id.invite_name)
	TextView inviteName;
	@BindView(R.id.ask_question)
	TextView askQuestion;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.loading_view)
	LoadingView loadingView;
	@BindView(R.id.smart_refresh_layout)
	SmartRefreshLayout smartRefreshLayout;

	private String contentId;
	private long startTime;
	private long endTime;
	/**
	 * Next page to request; reset to 1 on refresh and raised only after a page that reports a next
	 * page.
	 */
	private int pageIndex = 1;
	/**
	 * Invited account from page 1; stamped onto every answer and required before asking.
	 */
	private AccountEntity userEntity;
	private OnlineDetailEntity detail;
	private NewItem newItem;
	private XianDaDetailAdapter adapter;

	@Override
	protected int getLayoutId()
	{
		return R.layout.xianda_online_detail_activity;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		if (getIntent() != null)
		{
			newItem = (NewItem) getIntent().getSerializableExtra("newItem");
			if (newItem != null)
			{
				contentId = newItem.getContentid();
			}
		}
		// Login results arrive through afterLogin; onDestroy unregisters.
		EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
	}

	@Override
	protected void initView()
	{
		titleView.setTitle(R.string.xianda);
		titleView.showBackButton();
		View titleRight = findViewById(R.id.title_right);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setOnClickListener(this);
		loadingView.setFailedClickListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new XianDaDetailAdapter(this);
		adapter.setOnItemClickListener(this);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eceff3)));
		smartRefreshLayout.setOnRefreshLoadMoreListener(this);
		smartRefreshLayout.setEnableAutoLoadMore(true);
	}

	@Override
	protected void afterViewInit()
	{
		ActivityUtils.getIntegarl(activity, "SYS_READ");
		loadingView.startLoading();
		// autoRefresh drives onRefresh, which loads page 1.
		smartRefreshLayout.autoRefresh();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_right:
				shareDetail();
				break;
		}
	}

	private void shareDetail()
	{
		// Nothing to share until a detail with a share URL has loaded.
		if (detail == null || TextUtils.isEmpty(detail.getShare_url())) return;

		NewsDetailEntity entity = new NewsDetailEntity();
		entity.appId = 803;
		entity.setTitle(detail.getTitle());
		entity.setSummary(detail.getSummary());
		entity.setShare_url(detail.getShare_url());
		entity.setShare_image(detail.getShare_image());
		entity.setContentid(detail.getContentid());
		// The cast picks which ShareHelper.share overload receives the null.
		ShareHelper.share(this, entity, (FiveNewsDetailBottomView) null);
	}

	@OnClick(R.id.ask_question)
	public void onViewClicked()
	{
		// userEntity is set only once page 1 has loaded, so earlier taps do nothing. When isLogin
		// returns false, the flow resumes in afterLogin.
		if (userEntity == null) return;
		if (AccountUtils.isLogin(this, LoginType.XIANDA_ONLINE))
		{
			startAskQuestion();
		}
	}

	private void startAskQuestion()
	{
		// The order is end, then start, then mobile binding; each failure stops the later checks,
		// and the question screen opens only when all pass.
		if (!XianDaHelper.isAfterNow(endTime))
		{
			ToastUtils.show(this, R.string.online_ask_question_end);
			return;
		}
		if (!XianDaHelper.isBeforeNow(startTime))
		{
			ToastUtils.show(this, R.string.online_ask_question_start);
			return;
		}
		if (!checkMobileBound(this))
		{
			return;
		}
		// OnlineAskQuestionActivity reads "accountid" and the times, and its parent
		// WriteAnswerActivity reads "contentId".
		Intent intent = new Intent(this, OnlineAskQuestionActivity.class);
		intent.putExtra("accountid", userEntity.getMemberid());
		intent.putExtra("contentId", contentId);
		intent.putExtra("end_time", endTime);
		intent.putExtra("start_time", startTime);
		startActivity(intent);
	}

	private boolean checkMobileBound(Context context)
	{
		// With no mobile number, the binding screen opens with the current account and asking
		// stops; the user must tap again afterwards.
		if (TextUtils.isEmpty(AccountUtils.getMobile(context)))
		{
			Intent intent = new Intent(context, BoundMobileActivity.class);
			intent.putExtra("accountEntity", AccountUtils.getAccountEntity(context));
			context.startActivity(intent);
			return false;
		}

		return true;
	}

	@Override
	public void onFailedClick()
	{
		// Retries with the current pageIndex, which is 1 whenever the failed view was shown.
		loadingView.startLoading();
		loadDetail();
	}

	private void loadDetail()
	{
		// Requests 20 answers per page; showDetail or onFailure then ends the refresh and
		// load-more spinners.
		CTMediaCloudRequest.getInstance().onlineDetail(contentId, AccountUtils.getMemberId(this),
                pageIndex, 20, OnlineDetailEntity.class, new CmsBackgroundSubscriber<OnlineDetailEntity>(this) {
                    @Override
                    public void onSuccess(OnlineDetailEntity onlineDetailEntity) {
                        onDetailLoaded(onlineDetailEntity);
                    }

                    public void onDetailLoaded(OnlineDetailEntity detail) {
                        showDetail(detail);
                    }

                    @Override
                    public void onFailure(String error) {
                        // Only a failed first page shows the failure view; a failed later page
                        // keeps the list.
                        if (pageIndex == 1)
                            loadingView.showFailed();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
	}

	private void showDetail(OnlineDetailEntity detail)
	{
		if (detail == null)
		{
			loadingView.showEmpty();
			return;
		}

		this.detail = detail;
		updateHeader(detail);
		if (detail.getList() == null || detail.getList().size() == 0)
		{
			// An empty later page keeps the answers already shown.
			if (pageIndex == 1)
				loadingView.showEmpty();
			smartRefreshLayout.finishRefresh();
			smartRefreshLayout.finishLoadMore();
			return;
		}

		loadingView.stopLoading();
		if (pageIndex == 1)
		{
			// A refresh replaces the list instead of appending to it.
			adapter.clearList();
		}
		for (XianDaDetailEntity entity : detail.getList())
		{
			if (entity.getAnswer() != null)
			{
				// Every answer is attributed to the invited account from page 1, whatever user it
				// arrived with.
				entity.getAnswer().setUser(userEntity);
			}
		}
		adapter.appendToList(detail.getList());

		// For page 1 with a next page, load-more stays enabled and pageIndex becomes 2. A last
		// page disables load-more and leaves pageIndex unchanged.
		smartRefreshLayout.setNoMoreData(!detail.isNextpage());
		if (detail.isNextpage())
		{
			pageIndex++;
		}
		smartRefreshLayout.finishRefresh();
		smartRefreshLayout.finishLoadMore();
	}

	private void updateHeader(OnlineDetailEntity detail)
	{
		// Header fields come from page 1 only, so later pages cannot change the account, content
		// id or time window.
		if (pageIndex == 1)
		{
			userEntity = detail.getUser();
			contentId = detail.getContentid();
			startTime = detail.getStart_at();
			endTime = detail.getEnd_at();
			if (userEntity != null)
			{
				inviteName.setText(userEntity.getNickname());
			}
		}
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout)
	{
		loadDetail();
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout)
	{
		pageIndex = 1;
		loadDetail();
	}

	/**
	 * Resumes asking only for successful logins started with LoginType.XIANDA_ONLINE; logins from
	 * other screens are ignored.
	 */
	public void afterLogin(LoginAccountEntity loginAccountEntity)
	{
		if (loginAccountEntity.isSuccess && loginAccountEntity.loginType == LoginType.XIANDA_ONLINE)
		{
			startAskQuestion();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void itemClick(int position, View view)
	{
        XianDaDetailEntity entity = adapter.getItem(position);
        // The answer's content is copied into its title before the entity is passed on.
        entity.setTitle(entity.getContent());

		XianDaHelper.openOnlineAnswerDetail(this, entity, 803);
	}
}
