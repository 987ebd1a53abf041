/*
 * Answer detail screen that adds an OnlineAnswerDetailHeader above the comment list and binds the
 * bottom bar to a NewItem built from detailEntity. Praise and comment-count callbacks are mirrored
 * into the header, so the header must already exist from initCommentView when they arrive.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.view.View;

import com.drabetro.cloud.changjiangribao.xianda.view.OnlineAnswerDetailHeader;
import com.drabetro.cloud.entities.NewItem;

public class OnlineAnswerDetailActivity extends XianDaAnswerDetailActivity
{
	private OnlineAnswerDetailHeader header;

	@Override
	protected void initCommentView()
	{
		header = new OnlineAnswerDetailHeader(this);
		header.bindEntity(detailEntity);
		detailCommentView.addHeaderView(header);
		detailCommentView.setDetailCallback(this);
		detailCommentView.setOnItemClickListener(this);
	}
	
	@Override
	protected void initBottomView()
	{
		NewItem newItem = new NewItem();
		newItem.setAppid(appId);
		newItem.setIs_praised(detailEntity.isIs_zan());
		newItem.setUser(detailEntity.getAnswer().getUser());
		// replyId is what the bottom bar binds to as the content id.
		newItem.setContentid(replyId);
		bottomView.bindData(newItem, appId);
		bottomView.updateCount(detailEntity.getZan_count());
		bottomView.setCollectVisi(View.GONE);
		bottomView.setShareVisi(View.GONE);
    }

	@Override
	public void onPraiseChanged(int praiseNum)
	{
		bottomView.updateCount(praiseNum);
		header.showDiggCount(praiseNum);
	}

	@Override
	public void onCommentStateChanged(int state)
	{
		detailCommentView.updateCommentState(state);
	}

	@Override
	public void onHeaderStateChanged(int commentCount)
	{
		header.showCommentCount(commentCount);
	}
}
