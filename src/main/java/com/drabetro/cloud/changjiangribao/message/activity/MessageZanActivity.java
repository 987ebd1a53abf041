/*
 * Reuses the paged, cached message screen of its parent for thumbs-up messages of the current
 * member. It overrides only the cache key, the title, the adapter and the request, while paging,
 * caching and click handling stay inherited.
 */
package com.drabetro.cloud.changjiangribao.message.activity;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.changjiangribao.message.adapter.ZanAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class MessageZanActivity extends MessageCommentActivity {
    @Override
    protected String getCacheKey() {
        // The prefix differs from the comment and mention screens, and the site and member ids
        // keep each account's cached first page apart.
        return "cjrb_message_zan_" + AreaSiteHelper.siteId + "_" + AccountUtils.getMemberId(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // super.initView sets the comment title first, and this call replaces it.
        titleView.setTitle(R.string.thumb_up);
    }

    @Override
    protected RefreshContract<NewItem> createAdapter() {
        return new ZanAdapter(this);
    }

    @Override
    protected void loadData() {
        // The shared page counter and subscriber give the same paging and first-page caching as
        // the parent.
        CTMediaCloudRequest.getInstance().zanMessage(AccountUtils.getMemberId(this), page, NewsItemEntity.class, createSubscriber());
    }
}
