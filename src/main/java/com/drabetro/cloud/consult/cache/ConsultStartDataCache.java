/*
 * Reads and writes the consult start page data on a short-lived background HandlerThread, one per
 * call, under a cache path that includes the site id. loadCache posts the loaded object back
 * through the caller's handler, while saveCache writes without notifying anyone.
 */
package com.drabetro.cloud.consult.cache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.cmstopcloud.librarys.utils.AppUtil;

/**
 * 存储咨询开始页面的数据
 */

public class ConsultStartDataCache {
    /**
     * Being static final, the path is fixed when this class is first initialised, using the site
     * id at that moment.
     */
    public static final String CACHE_PATH = "CONSULT_START_DATA_CACHE_PATH_" + AreaSiteHelper.siteId;

    public static void loadCache(final Context context, final Handler handler) {
        final HandlerThread handlerThread = new HandlerThread("consult_start_data_cache");
        handlerThread.start();
        // The handler is bound to the new thread's looper, so the empty message below runs the
        // disk read off the caller's thread, and the thread quits right after posting the result.
        Handler readHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Message message = Message.obtain();
                // The result reaches the caller's handler with what set to 1024 and obj holding
                // the loaded object, which the caller has to check and cast.
                message.what = 1024;
                message.obj = AppUtil.loadDataFromLocate(context, CACHE_PATH);
                handler.sendMessage(message);
                handlerThread.quit();
            }
        };
        readHandler.sendEmptyMessage(0);
    }

    public static void saveCache(final Context context, final ConsultStartDataEntity entity) {
        final HandlerThread handlerThread = new HandlerThread("save_likes_cache");
        handlerThread.start();
        // Each save starts its own thread, so two saves in quick succession can finish in either
        // order.
        Handler writeHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AppUtil.saveDataToLocate(context, CACHE_PATH, entity);
                handlerThread.quit();
            }
        };
        writeHandler.sendEmptyMessage(0);
    }

}
