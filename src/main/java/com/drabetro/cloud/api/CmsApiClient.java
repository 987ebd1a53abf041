/*
 * Builds one Retrofit-backed ApiService and sends POST requests through it. postRequest logs the
 * full URL and sends the parameters on an IO thread. It turns the response body into an instance
 * of the requested class on the Android main thread, then hands the result or any error to the
 * caller's Subscriber. The returned OpenCmsClient wraps the Subscription so the caller keeps a
 * handle on the running request. getInstance lazily creates one shared client, and the public
 * constructor still allows separate clients, each with its own Retrofit.
 */
package com.drabetro.cloud.api;

import com.drabetro.cloud.utils.LogUtil;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.ApiService;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.converter.FastJsonConverterFactory;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.drabetro.ctmediacloud.util.StringUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CmsApiClient {
    private static CmsApiClient instance;
    private ApiService apiService;
    private Retrofit retrofit;

    public CmsApiClient() {
        // The base URL is read from the cms.base_url system property when the client is built,
        // with a built-in default, so changing the property later does not affect an existing
        // client; FastJson converts bodies and the RxJava adapter lets ApiService methods return
        // Observables.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("cms.base_url", "http://m.api.newsapp.example/v2/"))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static CmsApiClient getInstance() {
        // The outer null check skips locking once the instance exists, and the inner check under
        // the class lock stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (CmsApiClient.class) {
                if (instance == null) instance = new CmsApiClient();
            }
        }
        return instance;
    }


    public <T> OpenCmsClient postRequest(String url, Params params, final Class<T> clazz,
            Subscriber<T> callBack) {
        LogUtil.debug("postUrlData", "request:" + StringUtils.getUrlWithQueryString(url, params.getUrlParams()));
        Subscription subscription = apiService.postUrlData(url, params.getUrlParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ResponseBody, T>() {
                    @Override
                    public T call(ResponseBody responseBody) {
                        return parseResponse(responseBody);
                    }

                    private T parseResponse(ResponseBody responseBody) {
                        String json;
                        // The body is read fully into a string and closed in finally whether or
                        // not the read succeeds; a read failure becomes a RuntimeException
                        // carrying only the message, which flows on to the subscriber's onError.
                        try {
                            json = responseBody.string();
                        } catch (IOException e) {
                            throw new RuntimeException(e.getMessage());
                        } finally {
                            responseBody.close();
                        }
                        T data = null;
                        // A parse failure is only printed, so data stays null and the subscriber's
                        // onNext receives null rather than an error.
                        try {
                            data = FastJsonTools.createJsonBean(json, clazz);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return data;
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        return toErrorObservable(throwable);
                    }

                    // Re-emits the same throwable, so upstream and read errors reach the
                    // subscriber's onError unchanged.
                    private Observable<? extends T> toErrorObservable(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .subscribe(callBack);
        return new OpenCmsClient(subscription);
    }

}
