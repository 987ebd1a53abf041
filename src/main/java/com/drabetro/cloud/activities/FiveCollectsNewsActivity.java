/*
 * Lists the first page of the signed-in member's collected news, using NewsListBaseActivity's list
 * and its load and retry flow.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import cn.cjn.dmhp.R;

/**
 * The news the member collected.
 */
public class FiveCollectsNewsActivity extends NewsListBaseActivity {

    @Override
    protected int getTitleRes() {
        return R.string.my_collect;
    }

    @Override
    protected void load(CmsSubscriber<NewsItemEntity> subscriber) {
        // Only page 1 of PAGE_SIZE items is asked for; nothing loads further pages.
        CTMediaCloudRequest.getInstance().getCollectList(AccountUtils.getMemberId(this), 1, PAGE_SIZE,
                NewsItemEntity.class, subscriber);
    }
}
