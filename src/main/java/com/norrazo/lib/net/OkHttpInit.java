/*
 * Lazily builds one OkHttpClient under a class lock and hands the same instance to NetApi and to
 * the update download. They share its connection pool and its timeouts: 10 seconds to connect and
 * 15 seconds per read.
 */
package com.norrazo.lib.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 共享的 OkHttp 客户端。
 */
public class OkHttpInit {

    private static OkHttpClient client;

    public static synchronized OkHttpClient initOkhttp3() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
