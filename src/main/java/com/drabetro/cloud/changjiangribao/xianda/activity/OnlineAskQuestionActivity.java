/*
 * Question form for an online session. It reuses the answer form, reads the answered account id
 * and the session's start and end times from the intent, and refuses to submit when the time
 * checks fail. The text goes through onlineAskQuestion instead of answerXianDa.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.os.Bundle;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.xianda.helper.XianDaHelper;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ToastUtils;

public class OnlineAskQuestionActivity extends WriteAnswerActivity
{

	private long endTime;
	private long startTime;
	private String accountId;

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		super.initData(savedInstanceState);
		accountId = getIntent().getStringExtra("accountid");
		// Missing time extras default to 0.
		endTime = getIntent().getLongExtra("end_time", 0);
		startTime = getIntent().getLongExtra("start_time", 0);
	}

	@Override
	protected void initTitle()
	{
		titleView.setTitle(R.string.ask_question);
	}

	@Override
	protected void sendRequest()
	{
		CTMediaCloudRequest.getInstance().onlineAskQuestion(AccountUtils.getMemberId(this),
				accountId, content, images, contentId, ReplySensitive.class, createSubscriber());
	}

	@Override
	protected boolean checkInput()
	{
		// The end check runs first, so when both fail only the end message shows;
		// WriteAnswerActivity's content check runs last.
		if (!XianDaHelper.isAfterNow(endTime))
		{
			ToastUtils.show(this, R.string.online_ask_question_end);
			return false;
		}
		if (!XianDaHelper.isBeforeNow(startTime))
		{
			ToastUtils.show(this, R.string.online_ask_question_start);
			return false;
		}
		return super.checkInput();
	}

	@Override
	protected int getAppId()
	{
		return 803;
	}
}
