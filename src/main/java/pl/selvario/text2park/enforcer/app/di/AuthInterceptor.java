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
            Request.Builder builder = it.request().f();
            // Headers are set with b(), applied to every request. Null values from the caches
            // would fail here.
            builder.b("secretKey", ApiConfig.Companion.getApiKey());
            builder.b("version", SettingsCache.Companion.getVersionName());
            builder.b("versionCode", String.valueOf(SettingsCache.Companion.getVersionCode()));
            Request request = builder.a();
            Response response = it.proceed(request);
            // The 401 check runs after the response arrives. For the excluded login path, a 401 is
            // returned to the caller as a normal response.
            if (response.d() == 401) {
                URL url = request.g().p();
                String path = url.getPath();
                // The path check excludes login, so bad credentials there do not broadcast a
                // log-out.
                if (!g.x.e_2.a(path, "v1/Login/In", false, 2, null)) {
                    application.sendBroadcast(new Intent("pl.selvario.text2park.enforcer.intent.action.LOG_OUT"));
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
