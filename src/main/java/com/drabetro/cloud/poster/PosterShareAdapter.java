/*
 * Fills the poster share grid. Entries 1, 2 and 3 are added only when ShareSDK returns a platform
 * for Wechat, WechatMoments and SinaWeibo, in that order. The save-image entry 9 is always
 * appended last, so the list is never empty.
 */
package com.drabetro.cloud.poster;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drabetro.cloud.adapters.BaseShareModuleAdapter;
import com.drabetro.cloud.entities.ShareModuleEntity;

import java.util.ArrayList;
import java.util.List;

public class PosterShareAdapter extends BaseShareModuleAdapter {
    public PosterShareAdapter(Context context) {
        super(context);
    }

    @Override
    protected void loadModules(Context context, boolean wechatChecked) {
        List<ShareModuleEntity> list = new ArrayList<>();
        if (ShareSDK.getPlatform(Wechat.NAME) != null) {
            list.add(new ShareModuleEntity(1));
        }
        if (ShareSDK.getPlatform(WechatMoments.NAME) != null) {
            list.add(new ShareModuleEntity(2));
        }
        if (ShareSDK.getPlatform(SinaWeibo.NAME) != null) {
            list.add(new ShareModuleEntity(3));
        }
        // 保存图片
        list.add(new ShareModuleEntity(9));
        // Replaces the base adapter's context and module list together.
        this.context = context;
        modules = list;
    }
}
