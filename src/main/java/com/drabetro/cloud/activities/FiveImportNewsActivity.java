/*
 * Lists the first page of the site's important news. Opening the list records a start date through
 * SharePreferenceHelper before the first load.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import cn.cjn.dmhp.R;

/**
 * The important news of the site.
 */
public class FiveImportNewsActivity extends NewsListBaseActivity {

    @Override
    protected int getTitleRes() {
        return R.string.import_news;
    }

    /** Opening the list marks its notices as seen: the notice row counts only newer ones. */
    @Override
    protected void initView() {
        // super.initView must run first, since it sets up the title, loading view and list that
        // the load relies on.
        super.initView();
        SharePreferenceHelper.setPushListStartDate(this);
    }

    @Override
    protected void load(CmsSubscriber<NewsItemEntity> subscriber) {
        CTMediaCloudRequest.getInstance().getImportNewsList(1, PAGE_SIZE, NewsItemEntity.class, subscriber);
    }
}
