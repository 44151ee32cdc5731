/*
 * Holds the one Retrofit ApiService of the process. It is built over SessionManager's base address
 * with the Gson converter, and rebuilt when that address changes. Every request carries
 * "Authorization: Bearer <token>" while a session token is stored, and callbacks run on the main
 * thread. init must run before api.
 */
package com.norneno.procurement.android.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client over the user-chosen server address. */
public final class ApiClient {

    private static OkHttpClient http;
    private static ApiService service;
    private static String serviceBaseUrl;

    private ApiClient() {
    }

    public static synchronized void init(Context context) {
        if (http != null) {
            return;
        }
        http = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = SessionManager.get().getToken();
                    if (token != null) {
                        request = request.newBuilder()
                                .header("Authorization", "Bearer " + token)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    public static synchronized ApiService api() {
        String baseUrl = currentBaseUrl();
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            Handler main = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(http)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    public static String currentBaseUrl() {
        return SessionManager.get().getBaseUrl();
    }
}
