package pl.selvario.text2park.enforcer.app.di;

import android.app.Application;
import android.content.Intent;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.cache.settings.SettingsCache;

import pl.selvario.text2park.enforcer.domain.error.ApiConfig;
import pl.selvario.text2park.enforcer.domain.exception.ApiException;

/**
 * Holds the Application so it can broadcast the log-out intent.
 */
final class AuthInterceptor implements Interceptor {
    final Application application;

    // Adds the API key and app version headers; a 401 outside the login call logs the user out.
    @Override
    public final Response intercept(Interceptor.Chain it) throws IOException {
        try {
            Request.Builder builder = it.request().newBuilder();
            // Headers are set with header(), applied to every request. Null values from the caches
            // would fail here.
            builder.header("secretKey", ApiConfig.Companion.getApiKey());
            builder.header("version", SettingsCache.Companion.getVersionName());
            builder.header("versionCode", String.valueOf(SettingsCache.Companion.getVersionCode()));
            Request request = builder.build();
            Response response = it.proceed(request);
            // The 401 check runs after the response arrives. For the excluded login path, a 401 is
            // returned to the caller as a normal response.
            if (response.code() == 401) {
                URL url = request.url().url();
                String path = url.getPath();
                // The path check excludes login, so bad credentials there do not broadcast a
                // log-out.
                if (!kotlin.text.StringsKt.contains(path, "v1/Login/In", false)) {
                    application.sendBroadcast(new Intent("pl.selvario.text2park.enforcer.intent.action.LOG_OUT"));
                    response.close();
                    // Raised after the broadcast, so listeners are notified even though the call
                    // fails.
                    throw new ApiException();
                }
            }

            return response;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    AuthInterceptor(Application application) {
        this.application = application;
    }
}
