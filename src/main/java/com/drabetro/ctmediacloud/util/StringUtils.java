/*
 * Appends a map of parameters to a URL as a UTF-8 form-encoded query, in the map's iteration
 * order, for log output.
 */
package com.drabetro.ctmediacloud.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Text helpers of the network client.
 */
public class StringUtils {

    /** url with params appended as an encoded query string (for logging a request). */
    public static String getUrlWithQueryString(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // A URL that already has a query is extended with '&' rather than given a second '?'.
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException ignored) {
            // UTF-8 is always there
        }
        // Every pair ends with '&', so the last character is cut: "a" with {k: "x y"} builds
        // "a?k=x+y&" and returns "a?k=x+y".
        return sb.substring(0, sb.length() - 1);
    }
}
