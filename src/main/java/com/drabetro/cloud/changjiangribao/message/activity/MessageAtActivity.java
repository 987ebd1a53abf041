/*
 * Reuses the paged, cached message screen of its parent for messages that mention the current
 * member. It changes only the cache key, the title, the adapter and the request, while paging,
 * caching and item clicks stay inherited.
 */
package com.drabetro.cloud.changjiangribao.message.activity;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.changjiangribao.message.adapter.AtAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class MessageAtActivity extends MessageCommentActivity {
    @Override
    protected String getCacheKey() {
        // The prefix differs from the comment and thumbs-up screens, and the site and member ids
        // keep each account's cached first page apart.
        return "cjrb_message_at_" + AreaSiteHelper.siteId + "_" + AccountUtils.getMemberId(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title is "@" followed by the "mine" string.
        titleView.setTitle("@" + getString(R.string.mine));
    }

    @Override
    protected RefreshContract<NewItem> createAdapter() {
        return new AtAdapter(this);
    }

    @Override
    protected void loadData() {
        // This passes the same page counter and shared subscriber as the parent, so results are
        // appended and cached in the same way.
        CTMediaCloudRequest.getInstance().atMessage(AccountUtils.getMemberId(this), page, NewsItemEntity.class, createSubscriber());
    }
}
