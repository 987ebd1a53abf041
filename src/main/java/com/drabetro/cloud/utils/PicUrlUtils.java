/*
 * Builds the picture-list request address by rewriting a fixed base address's host and path.
 */
package com.drabetro.cloud.utils;

/**
 * 图说列表
 */

public class PicUrlUtils {
    public static String getPicListUrl() {
        return "http://m.api.news.example/v2/".replace("https:", "http:").replace("m.api.", "app.").replace("/v2/", "") + "/pic/tupian/get?";
    }
}
