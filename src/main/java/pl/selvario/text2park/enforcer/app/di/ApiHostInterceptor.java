/*
 * Rewrites every outgoing request so its scheme, host and port come from the API URL in ApiConfig,
 * while the path, query and other parts of the original request stay as they were. The configured
 * URL is read again on every call, so a change to it applies from the next request. If that string
 * does not parse, no request is built and a NullPointerException is thrown. Every throwable,
 * checked or not, leaves through rethrow unchanged.
 */
package pl.selvario.text2park.enforcer.app.di;

import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import pl.selvario.text2park.enforcer.domain.error.ApiConfig;

// Points each request at the scheme, host and port of the configured API address.
final class ApiHostInterceptor implements Interceptor {
    /**
     * One shared instance serves all callers; the class holds no fields, so it carries no state
     * between requests.
     */
    public static final ApiHostInterceptor INSTANCE = new ApiHostInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain it) {
        try {
            Request request = null;
            // HttpUrl.parse returns null for a string that is not a valid http or https URL, and
            // the rebuild block is then skipped.
            HttpUrl url = HttpUrl.parse(ApiConfig.Companion.getApiUrl());
            if (url != null) {
                HttpUrl.Builder urlBuilder = it.request().url().newBuilder();
                urlBuilder.scheme(url.scheme());
                // toURI can throw the checked URISyntaxException; the catch block below lets it
                // escape without a throws clause.
                URI uri = url.url().toURI();
                urlBuilder.host(uri.getHost());
                urlBuilder.port(url.port());
                url = urlBuilder.build();
                Request.Builder requestBuilder = it.request().newBuilder();
                requestBuilder.url(url);
                request = requestBuilder.build();
            }

            // request stays null only when the configured address failed to parse.
            if (request == null) {
                throw new NullPointerException();
            }

            return it.proceed(request);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
