/*
 * Builds the networking stack in layers. Gson and one OkHttpClient feed a Retrofit, and that
 * Retrofit yields the IRestApi or IMediaRestApi proxy. The Cache and the interceptors feed the
 * OkHttpClient. There are two client variants, one without and one with a token authorization
 * interceptor, and two Retrofit variants that differ only in base URL. Which client goes into
 * which Retrofit is decided by whoever calls these methods, because every method takes its inputs
 * as parameters. The response converter reuses a Retrofit's own converter chain to parse raw
 * bodies as BasicResponse.
 */
package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.selvario.text2park.enforcer.domain.IMediaRestApi;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.error.ApiConfig;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {

    public final Gson provideGson() {
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings, instead of failing the response.
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        return builder.create();
    }

    public final Cache provideCache(Application application) {
        // 10 MiB HTTP response cache
        return new Cache(application.getCacheDir(), 10485760L);
    }

    /**
     * Builds a client without token authorization. Application interceptors run in the order
     * added, so the host interceptor sees the request first and the logging interceptor sees it
     * after the host interceptor has had the chance to change it.
     */
    public final OkHttpClient provideOkHttpClient(Cache cache, Interceptor hostUrlInterceptor, HttpLoggingInterceptor logInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        // Each timeout is two minutes. The read and write timeouts apply to individual I/O
        // operations, not to the whole call, so a slow but steady transfer can run longer than two
        // minutes in total.
        builder.connectTimeout(2L, TimeUnit.MINUTES);
        builder.readTimeout(2L, TimeUnit.MINUTES);
        builder.writeTimeout(2L, TimeUnit.MINUTES);
        builder.addInterceptor(hostUrlInterceptor);
        builder.addInterceptor(logInterceptor);
        return builder.build();
    }

    /**
     * Same settings as provideOkHttpClient, plus the token interceptor placed between the host and
     * logging interceptors.
     */
    public final OkHttpClient provideOkHttpClientWithAuth(Cache cache, Interceptor hostUrlInterceptor, Interceptor tokenAuthorizationInterceptor, HttpLoggingInterceptor logInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.connectTimeout(2L, TimeUnit.MINUTES);
        builder.readTimeout(2L, TimeUnit.MINUTES);
        builder.writeTimeout(2L, TimeUnit.MINUTES);
        builder.addInterceptor(hostUrlInterceptor);
        builder.addInterceptor(tokenAuthorizationInterceptor);
        // Added last, so the logged request line reflects any changes made by the host and token
        // interceptors.
        builder.addInterceptor(logInterceptor);
        return builder.build();
    }

    public final Converter<ResponseBody, BasicResponse> provideResponseConverter(Retrofit retrofit) {
        // Asks the given Retrofit for its BasicResponse converter with no annotations. With either
        // Retrofit below, that is the Gson converter, so raw bodies parse the same way as normal
        // API responses.
        return retrofit.responseBodyConverter(BasicResponse.class, new Annotation[0]);
    }

    /**
     * The base URL comes from getMediaServerAddress. Rx calls are created with a scheduler from Schedulers,
     * so subscriptions run there unless overridden.
     */
    public final Retrofit provideMediaRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Retrofit.Builder.build throws IllegalArgumentException if the configured address's path
        // does not end with a slash, and the same check applies to the REST Retrofit.
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).baseUrl(ApiConfig.Companion.getMediaServerAddress()).client(okHttpClient).build();
    }

    public final Interceptor provideApiHostInterceptor() {
        // Returns the shared INSTANCE, so every client built from this method uses the same host
        // interceptor object.
        return ApiHostInterceptor.INSTANCE;
    }

    public final Interceptor provideAuthInterceptor(Application application) {
        // A new AuthInterceptor is created per call, each holding the Application it was given.
        return new AuthInterceptor(application);
    }

    public final IMediaRestApi provideMediaApi(Retrofit retrofit) {
        // The proxy takes its base URL, client and converters from the Retrofit passed in, so
        // passing the wrong Retrofit silently sends media calls to the other address.
        return retrofit.create(IMediaRestApi.class);
    }

    /**
     * This uses getApiUrl rather than getMediaServerAddress, so the REST Retrofit targets a different
     * configured address than the media one.
     */
    public final Retrofit provideRestRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).baseUrl(ApiConfig.Companion.getApiUrl()).client(okHttpClient).build();
    }

    public final HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request line and status only, so headers such as the API key stay out of the log
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    public final IRestApi provideRestApi(Retrofit retrofit) {
        // Like provideMediaApi, this binds IRestApi to whatever Retrofit it receives.
        return retrofit.create(IRestApi.class);
    }

    public final Interceptor provideMediaHostInterceptor() {
        // Returns the shared INSTANCE, mirroring provideApiHostInterceptor.
        return MediaHostInterceptor.INSTANCE;
    }
}
