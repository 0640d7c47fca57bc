/*
 * Process-wide singleton that assembles Retrofit instances over OkHttp. Creating it installs a
 * global RxJava error handler and a Logger adapter. init must then supply the Context and cache
 * directory before buildRetrofit runs. Each buildRetrofit call builds a new OkHttpClient that
 * reuses the shared cache and connection pool.
 */
package com.evdevik.android.http.support;

import android.content.Context;

import com.evdevik.android.http.IRetrofitHelper;
import com.evdevik.android.http.converter.HttpConverterFactory;
import com.evdevik.android.http.interceptor.CacheControlInterceptor;
import com.evdevik.android.http.interceptor.HeaderInterceptor;
import com.evdevik.android.http.interceptor.LoggerInterceptor;
import com.evdevik.android.http.interceptor.OfflineCacheInterceptor;
import com.evdevik.android.utils.FileUtil;
import com.evdevik.android.utils.L;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHelper implements IRetrofitHelper {
    private Context context;
    private String cacheDir;
    private Converter.Factory converterFactory;
    /**
     * Every client built here shares one cache, as OkHttp allows one Cache per directory, and one
     * connection pool.
     */
    private Cache cache;
    private final ConnectionPool connectionPool = new ConnectionPool();

    private RetrofitHelper() {
        initRxErrorHandler();
        initLogger();
    }

    /**
     * Holder is loaded on the first getInstance call, so the instance is created lazily, and JVM
     * class initialization makes that creation happen once even across threads.
     */
    private static class Holder {
        private static RetrofitHelper instance = new RetrofitHelper();
    }

    public static RetrofitHelper getInstance() {
        return Holder.instance;
    }

    private void initRxErrorHandler() {
        // Left alone if a handler is already installed or RxJavaPlugins is locked down, since
        // setting one in lockdown would throw.
        if (RxJavaPlugins.getErrorHandler() == null && !RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    handleError(e);
                }

                public void handleError(Throwable e) throws Exception {
                    L.e("RxJavaPlugins handle error ");
                    e.printStackTrace();
                }
            });
        }
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not
                .methodCount(0)         // (Optional) How many method line to show
                .methodOffset(7)        // (Optional) Hides internal method calls up to offset
                .tag("retrofit")        // (Optional) Global tag for every log
                .build();
        // Logger prints only while L.getMode() returns less than 4, the same test that decides
        // whether LoggerInterceptor is added.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return L.getMode() < 4;
            }
        });
    }

    @Override
    public void init(Context context, String cacheDir) {
        this.context = context;
        this.cacheDir = cacheDir;
        FileUtil.createDir(cacheDir);
    }

    @Override
    public void setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
    }

    public Context getContext() {
        return context;
    }

    public Retrofit buildRetrofit(String baseUrl, Interceptor... interceptors) {
        //数据解析
        Converter.Factory factory = converterFactory == null ? HttpConverterFactory.create() : converterFactory;
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildOkHttpClient(interceptors))
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient buildOkHttpClient(Interceptor ...interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置缓存;缓存大小为10M
        File httpCacheDirectory = new File(cacheDir);
        // 10485760 bytes is 10 × 1024 × 1024, i.e. 10 MiB.
        long cacheSize = 10485760L;
        // A new Cache is made only for the first client or after init has switched to another
        // directory, so clients on the same directory share one Cache.
        if (cache == null || !cache.directory().equals(httpCacheDirectory)) {
            cache = new Cache(httpCacheDirectory, cacheSize);
        }
        builder.cache(cache);
        builder.connectionPool(connectionPool);
        // Passing any interceptors replaces the whole default set, including the cache, offline
        // and logging ones, instead of adding to it. Custom ones are added as application
        // interceptors in the given order.
        if (interceptors.length == 0) {
            // The defaults have caching rules and the stale-cache fallback both turned off, so
            // responses keep the server's own cache headers and an offline call throws.
            builder.addNetworkInterceptor(new CacheControlInterceptor(false));
            builder.addInterceptor(new OfflineCacheInterceptor(false));
            builder.addInterceptor(new HeaderInterceptor());
            if (L.getMode() < 4) {
                builder.addInterceptor(new LoggerInterceptor());
            }
        } else {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        builder.retryOnConnectionFailure(false);
        long timeout = 20L;
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        // The same 20-second value serves as the connect, read and write timeout and as the ping
        // interval for HTTP/2 and web socket connections.
        builder.pingInterval(timeout, TimeUnit.SECONDS);
        return builder.build();
    }

}
