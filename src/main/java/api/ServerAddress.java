package api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one server setting: when the system property "stub.server" holds an address (for example
 * http://127.0.0.1:8080/), every server address the code names is sent there instead, path kept
 * and host dropped. Unset, the code's own addresses stand.
 */
public final class ServerAddress {

    public static String address(String url) {
        String base = System.getProperty("stub.server");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl stub = HttpUrl.parse(base);
        if (parsed == null || stub == null) {
            return url;
        }
        return parsed.newBuilder().scheme(stub.scheme()).host(stub.host()).port(stub.port()).build().toString();
    }

    /** The HTTP client of the Retrofit holders: it sends each request to address(url). */
    public static OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(address(request.url().toString())).build());
            }
        }).build();
    }
}
