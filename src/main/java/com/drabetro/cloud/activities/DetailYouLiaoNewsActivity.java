/*
 * Shows one news item, received as a serialized NewItem extra, as a picture-set gallery fragment
 * from the news-feed UI library inside the container view. initData reads the item before
 * afterViewInit builds the fragment. The gallery callbacks close this screen on back, open another
 * instance of this activity for a tapped picture set, and pass web-share requests to ShareHelper.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.comment.NewsUtils;
import com.drabetro.cloud.comment.ShareHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnPicSetGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback;

import java.util.Map;

public class DetailYouLiaoNewsActivity extends BaseFragmentActivity {
    /**
     * Read from the launching intent. It stays null when there is no intent or no "newItem" extra.
     */
    private NewItem newsItem;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null)
            newsItem = (NewItem) getIntent().getSerializableExtra("newItem");
    }

    @Override
    protected void afterViewInit() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only picture-set items get a fragment. For any other item the transaction is never
        // committed and the container stays empty.
        if (NewsUtils.isPicSetNews(newsItem)) {
            ft.replace(R.id.container,
                    NNewsFeedsUI.createPicSetGalleryFragment(newsItem.getNnfNewsInfo(), new NNFOnPicSetGalleryCallback() {

                                @Override
                                public void onBackClick(Context context) {
                                    finish();
                                }

                                @Override
                                public void onPicSetClick(Context context, NNFNewsInfo info) {
                                    super.onPicSetClick(context, info);
                                    // Starts this same activity again with a new NewItem that
                                    // holds only the tapped NNFNewsInfo. It uses the same
                                    // "newItem" key that initData reads, so the new screen shows
                                    // that picture set.
                                    Intent intent = new Intent(context, DetailYouLiaoNewsActivity.class);
                                    NewItem newItem = new NewItem();
                                    newItem.setNnfNewsInfo(info);
                                    intent.putExtra("newItem", newItem);
                                    context.startActivity(intent);
                                }
                            }, new NNFOnShareCallback() {
                                @Override
                                public void onWebShareClick(Map<String, String> shareInfo, int shareType) {
                                    NewsDetailEntity entity = new NewsDetailEntity();
                                    // The share URL is built by NewsUtils from the whole shareInfo
                                    // map. Image, title and summary are copied straight from their
                                    // keys.
                                    entity.setShare_url(NewsUtils.getShareUrl(DetailYouLiaoNewsActivity.this, shareInfo));
                                    entity.setShare_image(shareInfo.get("iconUrl"));
                                    entity.setTitle(shareInfo.get("title"));
                                    entity.setSummary(shareInfo.get("summary"));
                                    // Share type 0 from the library maps to ShareHelper mode 3,
                                    // and every other value maps to 5.
                                    ShareHelper.share(DetailYouLiaoNewsActivity.this, entity, shareType == 0 ? 3 : 5);
                                }
                            },
                            null)
            ).commit();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detail_youliao;
    }
}
