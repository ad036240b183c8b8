/*
 * Gives the app one static, lazily opened disk cache keyed by string. Every getter and put first
 * calls getDiskCacheWrapper, which builds the shared DiskCacheWrapper from the application context
 * on first use. When that build fails, getters return null, puts do nothing and remove returns
 * false. The Gson variants pair up: putByGson stores an object as a JSON string, and
 * getObjectByGson reads that string back and decodes it.
 */
package com.core.app.lucky.calendar.library;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.library.cache.DiskCacheWrapper;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep public class CacheHelper {
	private static final String TAG = "CacheHelper";

	public static final String KEY_HOME_CALENDAR = "key_home_calendar";
	public static final String KEY_FEED_CATEGORIES = "key_feed_categories";
	public static final String KEY_FEEDS_NEWS = "key_feeds_news";
	public static final String KEY_FEEDS_VIDEO = "key_feeds_video";

	public static final String KEY_FEED_VIDEO_CATEGORIES = "key_feed_video_categories";

	public static final int FEEDS_CACHE_SIZE = 30;

	/**
	 * Shared by every accessor and set only in getDiskCacheWrapper; it stays null until a
	 * construction succeeds.
	 */
	private static DiskCacheWrapper sDiskCacheWrapper;

	public static Bitmap getBitmap(String key) {
		// The null check also triggers the lazy build, so the field is read only after
		// getDiskCacheWrapper has returned it non-null.
		return getDiskCacheWrapper() == null ? null : sDiskCacheWrapper.getBitmap(key);
	}

	public static byte[] getBytes(String key) {
		return getDiskCacheWrapper() == null ? null : sDiskCacheWrapper.getBytes(key);
	}

	private static DiskCacheWrapper getDiskCacheWrapper() {
		// If the constructor throws IOException, the error is logged and the field stays null.
		// This call returns null, which the accessors take as no cache, and the next call tries
		// to build the wrapper again.
		if (sDiskCacheWrapper == null) {
			try {
				sDiskCacheWrapper = new DiskCacheWrapper(LCApp.getAppContext());
			} catch (IOException e) {
				LogHelper.error(TAG, e);
			}
		}
		return sDiskCacheWrapper;
	}

	public static Drawable getDrawable(String key) {
		return getDiskCacheWrapper() == null ? null : sDiskCacheWrapper.getDrawable(key);
	}

	public static JSONArray getJSONArray(String key) {
		return getDiskCacheWrapper() == null ? null : sDiskCacheWrapper.getJSONArray(key);
	}

	public static JSONObject getJSONObject(String key) {
		return getDiskCacheWrapper() == null ? null : sDiskCacheWrapper.getJSONObject(key);
	}

	public static <T> T getObject(String key) {
		return getDiskCacheWrapper() == null ? null : sDiskCacheWrapper.getObject(key);
	}

	/**
	 * Returns null when Gson throws, because GsonHelper logs the error and returns null; the
	 * caller must cast the result.
	 */
	public static Object getObjectByGson(String key, Class aClass) {
		return GsonHelper.fromJson(getString(key), aClass);
	}

	public static Object getObjectByGson(String key, Type type) {
		return GsonHelper.fromJson(getString(key), type);
	}

	public static String getString(String key) {
		return getDiskCacheWrapper() == null ? null : sDiskCacheWrapper.getString(key);
	}

	public static void put(String key, Bitmap bitmap) {
		if (getDiskCacheWrapper() != null) sDiskCacheWrapper.put(key, bitmap);
	}

	public static void put(String key, Drawable drawable) {
		if (getDiskCacheWrapper() != null) sDiskCacheWrapper.put(key, drawable);
	}

	public static void put(String key, Serializable serializable) {
		if (getDiskCacheWrapper() != null) sDiskCacheWrapper.put(key, serializable);
	}

	public static void put(String key, String value) {
		if (getDiskCacheWrapper() != null) sDiskCacheWrapper.put(key, value);
	}

	public static void put(String key, JSONArray jsonArray) {
		if (getDiskCacheWrapper() != null) sDiskCacheWrapper.put(key, jsonArray);
	}

	public static void put(String key, JSONObject jsonObject) {
		if (getDiskCacheWrapper() != null) sDiskCacheWrapper.put(key, jsonObject);
	}

	public static void put(String key, byte[] bytes) {
		if (getDiskCacheWrapper() != null) sDiskCacheWrapper.put(key, bytes);
	}

	/**
	 * If serialization throws, GsonHelper.toJson returns an empty string, and that empty string is
	 * stored under the key.
	 */
	public static void putByGson(String key, Object object) {
		put(key, GsonHelper.toJson(object));
	}

	public static boolean remove(String key) {
		// Short-circuits, so with no cache the wrapper is never touched and the result is false.
		return getDiskCacheWrapper() != null && sDiskCacheWrapper.remove(key);
	}

}
