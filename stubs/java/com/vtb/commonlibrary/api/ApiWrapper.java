package com.vtb.commonlibrary.api;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the maker's base library: plain HTTP GETs through OkHttp.
 */
public class ApiWrapper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Gson gson = new Gson();

    /** The JSON at url, parsed by Gson into lists and maps. */
    public Observable<Object> getWallpaper(String url) {
        return getImg(url).map(body -> gson.fromJson(body.string(), Object.class));
    }

    /** The body at url, read whole so that it can be used on any thread. */
    public Observable<ResponseBody> getImg(String url) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                return ResponseBody.create(response.body().contentType(), response.body().bytes());
            }
        });
    }
}
