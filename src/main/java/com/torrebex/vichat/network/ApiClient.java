/*
 * Builds a Retrofit service for ApiInterface on every request, pointed at either BASE_URL or
 * BASE_URL_AGORA. Each create method sets the static agora flag and then builds a new
 * OkHttpClient. That client copies the flag and reads the stored auth key at build time, so a
 * service's headers are fixed when it is created. The flag has to be set before getOkHttpClient
 * runs, which is why both create methods assign it before calling their builder.
 */
package com.torrebex.vichat.network;

import android.util.Base64;

import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.helper.PreferenceHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class ApiClient {

    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    /**
     * Each client keeps the value this has when it is built, to choose basic auth or the stored
     * auth key. Only the two create methods below set it.
     */
    static boolean agora;

    static ApiInterface createRequest() {
        agora = false;
        return getClient().create(ApiInterface.class);
    }

    static ApiInterface createRequestAgora() {
        agora = true;
        return getClientAgora().create(ApiInterface.class);
    }

    /**
     * Builds a new Retrofit on every call and overwrites the static field, so services created
     * earlier keep their own clients.
     */
    private static Retrofit getClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    private static Retrofit getClientAgora() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL_AGORA)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Each call makes a new Dispatcher that allows one running request, so requests through one
     * service run one after another while another service has its own dispatcher. The 10 MiB
     * response cache sits in the app's cache directory.
     */
    private static OkHttpClient getOkHttpClient() {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(MainApplication.get().getCacheDir(), cacheSize);

        final Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        dispatcher.setMaxRequestsPerHost(1);

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cache(cache)
                .dispatcher(dispatcher);

        // Copied into a final local so the interceptor keeps this client's mode even after a later
        // create method changes the static flag.
        final boolean agora = ApiClient.agora;
        final String token = new PreferenceHelper(MainApplication.get()).getString(PreferenceHelper.AUTH_KEY);
        final String basic = "Basic " + Base64.encodeToString((MainApplication.get().getString(R.string.agora_username) + ":" + MainApplication.get().getString(R.string.agora_password)).getBytes(), Base64.NO_WRAP);
        // With no stored key, no interceptor is added, so neither the basic header nor the authKey
        // header is sent, and this holds for the BASE_URL_AGORA host too.
        if (token != null) {
            // Agora calls use basic auth, backend calls use the stored auth key
            okHttpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    if (agora) {
                        requestBuilder.addHeader("Authorization", basic);
                        requestBuilder.addHeader("Accept", "application/json");
                    } else {
                        requestBuilder.addHeader("authKey", token);
                    }
                    return chain.proceed(requestBuilder.build());
                }
            });
        }

        // These replace the 60 s connect and read values set above, so connect ends at 6000 s and
        // read at 10000 s, while write stays at 60 s.
        okHttpClient.connectTimeout(6000, TimeUnit.SECONDS);
        okHttpClient.readTimeout(10000, TimeUnit.SECONDS);

        ApiClient.okHttpClient = okHttpClient.build();
        return ApiClient.okHttpClient;
    }

}
