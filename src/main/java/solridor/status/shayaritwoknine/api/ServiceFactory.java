/*
 * Builds Retrofit clients for a given interface and base URL, so callers such as the download
 * sheet get a ready proxy for their endpoint calls, with JSON bodies parsed by Gson.
 */
package solridor.status.shayaritwoknine.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class ServiceFactory {

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {

        // Every call makes a fresh client that skips any system proxy and allows thirty seconds
        // each to connect, read and write.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }

}
