/*
 * Provides two lazily built, shared Retrofit instances that parse bodies with Gson and return
 * RxJava types. One adds a token header to every request and the other adds none. Both sit on a
 * single OkHttpClient created on first use. Creation only happens inside the two static
 * synchronized newInstance overloads, which share the class lock, so concurrent first calls still
 * build each instance once.
 */
package com.jalrotix.twcleaner.http;

import com.jalrotix.twcleaner.constant.UrlCst;
import com.jalrotix.twcleaner.util.SpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例。每个接口都用 @Url 传完整地址，baseUrl 只是 Retrofit 要求必须有。
 */
public class RetrofitUtils {

    /**
     * Base client shared by both Retrofit instances; the token client is derived from it rather
     * than created separately.
     */
    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static Retrofit noHeaderRetrofit;

    /**
     * 请求头带 token（登录后保存的 "tokenTw"，每次请求时读取）
     */
    public static synchronized Retrofit newInstance() {
        if (retrofit == null) {
            // newBuilder copies the base client's settings and shares its connection pool. The
            // interceptor is added only to the copy, so the no-header instance never sends the
            // token.
            OkHttpClient tokenClient = baseClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read again on every request, so a token saved after
                            // this instance was built is still sent. Before login the header value
                            // is "". header() replaces any token header the caller already set.
                            Request request = chain.request().newBuilder()
                                    .header("token", SpUtils.getString("tokenTw", ""))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofit = build(tokenClient);
        }
        return retrofit;
    }

    /**
     * 不带 token 请求头（登录用）。数组只用来区分这个重载，它的值不影响结果。
     */
    public static synchronized Retrofit newInstance(boolean[] noHeader) {
        if (noHeaderRetrofit == null) {
            noHeaderRetrofit = build(baseClient());
        }
        return noHeaderRetrofit;
    }

    /**
     * Not synchronized itself; it is safe from double creation only because both callers hold the
     * class lock.
     */
    private static OkHttpClient baseClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static Retrofit build(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(UrlCst.BASE + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
