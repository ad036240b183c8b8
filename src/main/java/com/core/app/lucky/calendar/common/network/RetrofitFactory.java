/*
 * Lazily builds one shared OkHttpClient and one Retrofit instance with double-checked locking, and
 * creates ApiService proxies from them. Each request passes through the retry, User-Agent/cookie
 * and logging interceptors, in that order. The client uses a 10 MB disk cache, a cookie jar that
 * accepts all cookies, and the platform's default trust managers and hostname verifier. Retrofit
 * parses JSON with Gson and returns RxJava 2 Observables that run asynchronously.
 */
package com.core.app.lucky.calendar.common.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.common.StorageUtils;
import com.core.app.lucky.calendar.library.LogHelper;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {
    private static OkHttpClient client;
    private static Retrofit retrofit;

    /**
     * Each call creates a new proxy, but all proxies share the same Retrofit instance and client.
     */
    public static ApiService createApiService() {
        Retrofit retrofit = getRetrofit();
        return retrofit.create(ApiService.class);
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (RetrofitFactory.class) {
                if (client == null) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new RetrofitLogger());
                    // Full request and response bodies are logged only when debugging is enabled;
                    // otherwise only the request and response lines are logged.
                    loggingInterceptor.setLevel(DeviceInfo.isDebugEnabled() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);

                    // Interceptors run in registration order, so logging sees the request after
                    // the User-Agent and cookie headers are added. Each retry passes through the
                    // later interceptors again.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(new RetryInterceptor())
                            .addInterceptor(new UserAgentInterceptor())
                            .addInterceptor(loggingInterceptor)
                            .cache(new Cache(
                                    StorageUtils.getCacheDirectory(),
                                    10 * 1024 * 1024
                            ))
                            .cookieJar(createCookieJar())
                            .sslSocketFactory(createSslSocketFactory())
                            .hostnameVerifier(RetrofitFactory.createHostnameVerifier())
                            .build();
                }
            }
        }

        return client;
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(NetworkConfig.getBaseUrl())
                            .client(getClient())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                            .build();
                }
            }
        }

        return retrofit;
    }

    private static CookieJar createCookieJar() {
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // With ACCEPT_ALL, the CookieManager keeps every cookie a server sets; CookieManagerJar
        // hands it to OkHttp as its CookieJar.
        return new CookieManagerJar(cookieManager);
    }

    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure aborts building the client with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    // trust managers backed by the system's trusted CA certificates
    private static TrustManager[] createTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    private static HostnameVerifier createHostnameVerifier() {
        // Delegates to the default HttpsURLConnection verifier, which is looked up again on every
        // check.
        return (hostname, sslSession) -> verifyHostname(hostname, sslSession);
    }

    private static class RetryInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            int retryCount = 0;
            Response response = null;
            // Example: if every attempt fails, retryCount reaches 4 after the initial try plus
            // three retries, the loop ends and the last failed response is returned. An
            // IOException from proceed propagates at once.
            do {
                // A response that is retried is closed first; OkHttp refuses a new request while
                // the previous response is still open.
                if (response != null) {
                    response.close();
                }
                response = chain.proceed(request);
                retryCount++;
            } while (!response.isSuccessful() && (retryCount <= 3));

            return response;
        }
    }

    /**
     * NetworkConfig.getUserAgent is recomputed for every request. The cookie from
     * NetworkUtils.getCookie for the request URL is passed on only when it is non-empty.
     */
    private static class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // The full URL, including the query, is the key for the cookie lookup.
            String url = request.url().url().toString();
            Request.Builder builder = request.newBuilder();
            // header() replaces any existing User-Agent rather than adding a second one.
            builder.header("User-Agent", NetworkConfig.getUserAgent());

            // append cookie
            String cookie = NetworkUtils.getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                builder.header("Cookie", cookie);
            }

            request = builder.build();
            return chain.proceed(request);
        }
    }

    private static class RetrofitLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(@NonNull String message) {
            // Routes each OkHttp log line to LogHelper under the RetrofitFactory tag.
            LogHelper.debugMessage("RetrofitFactory", message);
        }
    }
}
