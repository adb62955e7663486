package pl.selvario.text2park.enforcer.app.di;

import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import pl.selvario.text2park.enforcer.domain.error.ApiConfig;

// Points each request at the scheme, host and port of the configured base address.
final class MediaHostInterceptor implements Interceptor {
    /**
     * A stateless singleton, created in the static block at the bottom of the class.
     */
    public static final MediaHostInterceptor INSTANCE;

    @Override
    public final Response intercept(Interceptor.Chain it) {
        try {
            Request request = null;
            // This reads getMediaServerAddress. ApiHostInterceptor reads getApiUrl. Swapping them changes
            // which server each client hits.
            HttpUrl url = HttpUrl.parse(ApiConfig.Companion.getMediaServerAddress());
            if (url != null) {
                HttpUrl.Builder urlBuilder = it.request().url().newBuilder();
                urlBuilder.scheme(url.scheme());
                // toURI throws the checked URISyntaxException for an address URI rejects; the
                // catch below passes it on unchanged.
                URI uri = url.url().toURI();
                urlBuilder.host(uri.getHost());
                // The request keeps its path and query, and only scheme, host and port are
                // replaced. If the address names no port, port() gives the scheme default, 80 or
                // 443, so the request's own port never survives.
                urlBuilder.port(url.port());
                url = urlBuilder.build();
                Request.Builder requestBuilder = it.request().newBuilder();
                requestBuilder.url(url);
                // This step differs from ApiHostInterceptor by one extra call on the request
                // builder before build.
                requestBuilder.tag(kotlin.Unit.INSTANCE);
                request = requestBuilder.build();
            }

            // Reached only when the configured address fails to parse. Throwing here stops the
            // request from being sent to its original host.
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

    static {
        INSTANCE = new MediaHostInterceptor();
    }
}
