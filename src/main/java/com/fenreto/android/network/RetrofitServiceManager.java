/*
 * Builds one process-wide Retrofit instance on an OkHttp client with fixed timeouts, a 10 MB disk
 * cache, basic logging and headers added to every request, and exposes it through getInstance. The
 * holder class delays construction until the first getInstance call, and JVM class initialization
 * runs that construction once. api returns the ApiService created in the constructor, while creat
 * builds other interfaces on the same client.
 */
package com.fenreto.android.network;

import com.fenreto.android.App;
import com.fenreto.android.utils.LogUtils;
import com.fenreto.android.utils.SpUtil;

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

    private static  class SingletonHolder{
        private static RetrofitServiceManager retrofitServiceManager = new RetrofitServiceManager();
    }

    public static  RetrofitServiceManager getInstance(){
        return SingletonHolder.retrofitServiceManager;
    }

    private RetrofitServiceManager(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(String message) {
                LogUtils.i("=======>",message);
            }
        });
        // only the request/response lines are logged, so the token header and bodies stay out of the log
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

           OkHttpClient.Builder builder = new OkHttpClient.Builder();
           builder.connectTimeout(NetConfig.CONNECTION_TIME, TimeUnit.MILLISECONDS);
           builder.readTimeout(NetConfig.READ_TIME_OUT, TimeUnit.MILLISECONDS);
           builder.writeTimeout(NetConfig.WRITE_TIME_OUT, TimeUnit.MILLISECONDS);

           // 10 * 1024 * 1024 = 10,485,760 bytes, the upper bound OkHttp keeps on disk in the
           // BlockPool folder under the app cache directory.
           int cacheSize = 10 * 1024 * 1024;
           File httpCacheDirectory = new File(App.getContext().getCacheDir() + "/BlockPool");
           Cache cache = new Cache(httpCacheDirectory, cacheSize);
           builder.cache(cache);

           builder.addInterceptor(interceptor);
           // Runs for each outgoing call and reads the token from SpUtil at send time, so a token
           // saved after login or removed on expiry applies to the next request without rebuilding
           // the client.
           builder.addInterceptor(new Interceptor() {
               @Override
               public Response intercept(Chain chain) throws IOException {
                   Request request = chain.request();
                   Request build = request.newBuilder()
                           .addHeader("Content-Type", "application/json;charset=UTF-8")
                           .addHeader("wxbulu_token", SpUtil.getInstance().getToken())
                           .build();

                   return chain.proceed(build);
               }
           });

        mRetrofit = new Retrofit.Builder()
                .client( builder.build())
                .baseUrl(NetConfig.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        api = mRetrofit.create(ApiService.class);
    }

    public <T> T creat(final Class<T> tClass){
           return mRetrofit.create(tClass);
    }

    public ApiService api(){
        return getInstance().api;
    }

}
