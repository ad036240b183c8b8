/*
 * Holds one shared Gson instance, built once in the static block, and converts between JSON and
 * objects without throwing: any exception is logged, and then decoding returns null and encoding
 * returns an empty string.
 */
package com.core.app.lucky.calendar.library;

import java.lang.reflect.Type;

public class GsonHelper {
	private static com.google.gson.Gson gson;

	static {
		gson = new com.google.gson.Gson();
	}

	public static Object fromJson(String json, Class aClass) {
		try {
			return gson.fromJson(json, aClass);
		} catch (Exception e) {
			LogHelper.errorWithMessage("JsonHelper", e, "fail to decode json");
		}
		return null;
	}

	public static <T> T fromJson(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			LogHelper.errorWithMessage("JsonHelper", e, "fail to decode json");
		}
		return null;
	}

	public static String toJson(Object object) {
		try {
			return gson.toJson(object);
		} catch (Exception e) {
			LogHelper.exception(e);
		}
		return "";
	}
}
