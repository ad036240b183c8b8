/*
 * Builds one OkHttp client, held for the whole process, with 20 s connect and 15 s read timeouts,
 * a 5 MiB disk cache in an "http" folder under the video cache directory, and a network
 * interceptor. Its application interceptor runs before the cache and rewrites each request by its
 * user agent. Callers get the same instance from getHttpClient, so all of them share its cache and
 * connection pool.
 */
package com.belralin.playersdk.videoplayer;

import android.text.TextUtils;

import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.util.CacheDirs;
import com.belralin.playersdk.videoplayer.util.LogInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
  /**
   * Both strings are computed once, when this class loads. With the default category they are
   * "calendarsdk-video" and "calendar-sdk/1.0", so the default user agent never contains the
   * marker.
   */
  public static final String CACHE_DIR = PlayerConfig.getInstance().getCategory().getCategory() + "sdk-video";
  public static final String USER_AGENT = PlayerConfig.getInstance().getCategory().getCategory() + "-sdk/1.0";
  private static final OkHttpClient httpClient = (new OkHttpClient.Builder())
      .connectTimeout(20L, TimeUnit.SECONDS)
      .readTimeout(15L, TimeUnit.SECONDS)
      .cache(new Cache(new File(CacheDirs.getVideoCacheDir(), "http"), 5242880L))
      .addInterceptor(new Interceptor() {
        private CacheControl cacheControl = (new CacheControl.Builder())
            .noStore()
            .build();

        // Sets the SDK user agent when none is given; requests carrying the SDK marker get the fixed cache control
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
          Request request = chain.request();
          String userAgent = request.header("User-Agent");
          if (TextUtils.isEmpty(userAgent)) {
            request = request.newBuilder().header("User-Agent", HttpHelper.USER_AGENT).build();
          } else if (userAgent.contains(HttpHelper.CACHE_DIR)) {
            // Marked requests get no-store, so OkHttp neither reads nor writes the disk cache for
            // them.
            request = request.newBuilder().cacheControl(this.cacheControl).build();
          }

          return chain.proceed(request);
        }
      })
      .addNetworkInterceptor(new LogInterceptor("XMOKHttpHelper_FM"))
      .build();

  public HttpHelper() {
  }

  public static OkHttpClient getHttpClient() {
    return httpClient;
  }
}
