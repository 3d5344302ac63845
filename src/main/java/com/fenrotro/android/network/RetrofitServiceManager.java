/*
 * Builds the one Retrofit setup that ApiService calls go through. An OkHttp client gets NetConfig
 * timeouts, a disk cache, body-level logging and a token-header interceptor. A Retrofit instance
 * is then built on that client and BASE_URL, with Scalars and Gson converters and RxJava2
 * adapters. A holder class creates the instance lazily on the first getInstance(), and api()
 * returns the ApiService proxy made once in the constructor.
 */
package com.fenrotro.android.network;

import com.fenrotro.android.App;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.SpUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitServiceManager {

    private Retrofit mRetrofit;

    private ApiService api;

    private RetrofitServiceManager() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.i("=======>",message);
            }
        });

        // Logging is added before the token interceptor, so the request it prints lacks the
        // Content-Type and wxbulu_token headers added later.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.connectTimeout(NetConfig.CONNECTION_TIME, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(NetConfig.READ_TIME_OUT, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(NetConfig.WRITE_TIME_OUT, TimeUnit.MILLISECONDS);

        // The cache is 1024 * 1024 * 10 = 10,485,760 bytes under cacheDir/Bulu. OkHttp's cache
        // stores GET responses only, so among the ApiService methods only get() can use it.
        Cache cache = new Cache(new File(App.getContext().getCacheDir() + "/Bulu"), 1024 * 1024 * 10);

        httpClient.cache(cache);

        httpClient.addInterceptor(logging);

        // The token is read on every request, so a token saved or removed later applies to the
        // next call without rebuilding the client.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("wxbulu_token", SpUtil.getInstance().getToken())
                        .build();

                return chain.proceed(request);
            }
        });

        // Retrofit tries converters in order. Scalars handles only String and primitive types, so
        // beans and BaseBean fall through to Gson. The RxJava2 factory runs calls on the
        // subscribing thread unless the caller uses subscribeOn.
        mRetrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(NetConfig.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();


        api = mRetrofit.create(ApiService.class);
    }

    /**
     * The nested class isn't loaded until getInstance(), so construction, which needs
     * App.getContext(), happens on first use, and class loading makes it thread-safe.
     */
    private static class SingletonHolder {
        private static RetrofitServiceManager retrofitServiceManager = new RetrofitServiceManager();
    }


    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.retrofitServiceManager;
    }

    /**
     * Each call makes a new proxy for another interface that shares this client and base URL.
     */
    public <T> T creat(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }


    public ApiService api() {
        return getInstance().api;
    }
}
