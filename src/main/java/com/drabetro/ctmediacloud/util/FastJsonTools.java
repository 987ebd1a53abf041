/*
 * Turns JSON text into an object of the requested class through fastjson's parseObject; when
 * String is requested, the text comes back unparsed.
 */
package com.drabetro.ctmediacloud.util;

import com.alibaba.fastjson.JSON;

/**
 * Maps JSON text to beans with fastjson.
 */
public class FastJsonTools {

    /** The bean of type clazz the JSON describes; for String.class the text itself. */
    @SuppressWarnings("unchecked")
    public static <T> T createJsonBean(String json, Class<T> clazz) {
        if (clazz == String.class) {
            return (T) json;
        }
        return JSON.parseObject(json, clazz);
    }
}
