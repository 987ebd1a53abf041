/*
 * Keeps the whole list screen of PlatformMoreActivity, title included, and changes only what is
 * fetched and what a tap does. The account id comes from the "accountid" extra set by the parent's
 * itemClick.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * One official account ("accountid" extra): its articles; a tap opens the article.
 */
public class PublicPlatformDetailActivity extends PlatformMoreActivity {

    @Override
    protected void request(CmsSubscriber<NewsItemEntity> subscriber) {
        CTMediaCloudRequest.getInstance().platformDetail(getIntent().getStringExtra("accountid"), NewsItemEntity.class, subscriber);
    }

    @Override
    public void itemClick(int position, View view) {
        // Passes the full list with the tapped position, not a single item.
        ActivityUtils.startNewsDetailActivity(this, position, adapter.getList());
    }
}
