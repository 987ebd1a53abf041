/*
 * Answer form built on the question screen: it hides the title editor and bottom actions and reads
 * the question id from the "contentId" extra. It posts trimmed plain text instead of the item
 * JSON. Typing "@" does nothing here, so the contact picker never opens.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ToastUtils;

public class WriteAnswerActivity extends AskQuestionActivity
{

	protected String contentId;

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		super.initData(savedInstanceState);
		if (getIntent() != null)
		{
			contentId = getIntent().getStringExtra("contentId");
		}
		postType = 3;
	}

	@Override
	protected void initView()
	{
		super.initView();
		titleDivider.setVisibility(View.GONE);
		editTitleView.setVisibility(View.GONE);
		contentET.setHint(R.string.please_input_answer);
		bottomActionLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initTitle()
	{
		titleView.setTitle(R.string.write_answer);
	}

	@Override
	protected boolean checkInput()
	{
		// checkInput also fills content, which sendRequest sends; whitespace-only answers are
		// refused.
		content = contentET.getText().toString().trim();
		if (TextUtils.isEmpty(content))
		{
			ToastUtils.show(this, R.string.please_input_content);
			return false;
		}
		return true;
	}

	@Override
	protected boolean hasContent()
	{
		return !TextUtils.isEmpty(contentET.getText().toString().trim());
	}

	@Override
	protected void sendRequest()
	{
		CTMediaCloudRequest.getInstance().answerXianDa(AccountUtils.getMemberId(this), content, images, contentId,
				ReplySensitive.class, createSubscriber());
	}

	@Override
	public void onMentionCharacterInput(String key)
	{
		//回答时输入@不打开联系人选择
	}
}
