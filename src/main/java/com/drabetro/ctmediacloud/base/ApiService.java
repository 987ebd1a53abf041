/*
 * Every endpoint shares this single method. The path comes per call and the form fields come from
 * Params, so adding an endpoint needs no new method here.
 */
package com.drabetro.ctmediacloud.base;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The one call every CMS endpoint goes through: a form POST to a path under the base URL.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postUrlData(@Url String url, @FieldMap Map<String, String> params);
}
