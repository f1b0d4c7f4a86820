package cn.selvavex.huamiaoadc.http;

import cn.selvavex.huamiaoadc.model.IStatic;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for MiaoServer: OkHttp, RxJava2 call adapter and Gson converter. The
 * base URL is IStatic.SERVER unless the system property "huamiaoadc.server" names another one
 * (it must end with "/", as MiaoServer's paths are relative).
 */
public class RetrofitManager {
    public static final String KEY_SERVER = "huamiaoadc.server";

    private final MiaoServer miaoServer;

    private RetrofitManager(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        miaoServer = retrofit.create(MiaoServer.class);
    }

    public static RetrofitManager build() {
        return new RetrofitManager(System.getProperty(KEY_SERVER, IStatic.SERVER));
    }

    public MiaoServer getMiaoServer() {
        return miaoServer;
    }
}
