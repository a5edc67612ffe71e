package com.zalneren.box.jtwo.util;

import android.app.Application;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up RxHttp: its OkHttp client and the default domain of the relative api/ paths. The system
 * property "jtwo.server" (e.g. http://127.0.0.1:8080) sends every request of the app to that
 * server instead, path and query kept.
 */
public class RxHttpManager {
    public static final String DEFAULT_DOMAIN = "https://config.server.invalid/";

    public static void init(Application context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        String server = System.getProperty("jtwo.server");
        if (!TextUtils.isEmpty(server)) {
            HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        RxHttp.init(builder.build(), DEFAULT_DOMAIN);
    }
}
