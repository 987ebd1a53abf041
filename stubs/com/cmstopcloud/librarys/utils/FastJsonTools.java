// Stand-in for the maker's library com.cmstopcloud.librarys.utils.FastJsonTools: JSON to and from beans via fastjson.
package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** Bad or empty JSON gives null. */
public class FastJsonTools {

    public static <T> T createJsonBean(String json, Class<T> clazz) {
        try {
            return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> createJsonToListBean(String json, Class<T> clazz) {
        try {
            return StringUtils.isEmpty(json) ? null : JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
