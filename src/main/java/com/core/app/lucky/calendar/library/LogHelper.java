package com.core.app.lucky.calendar.library;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.a;
import com.orhanobut.logger.h;

/**
 * Every method is a no-op unless debug logging was enabled when this class loaded.
 */
public class LogHelper {
	/**
	 * Read once at class load. A later change to the debug setting has no effect until the process
	 * restarts.
	 */
	private static final boolean enabled = DeviceInfo.isDebugEnabled();

	static {
		// The static block registers the adapter once per process, on first use of this class.
		h formatStrategy = h.a()
			.a("LuckCal")
			.a();
		Logger.addLogAdapter(new a(formatStrategy));
	}

	public static void debug(String message) {
		if (enabled) {
			Logger.a(message);
		}
	}

	public static void debugValue(String key, Object value) {
		// Because the concatenation sits inside the guard, no string is built when logging is off.
		if (enabled) {
			Logger.a(key + ":" + value);
		}
	}

	public static void warn(String tag, String message) {
		if (enabled) {
			Logger.c(tag + ":" + message);
		}
	}

	public static void error(String tag, Throwable tx) {
		if (enabled) {
			errorWithMessage(tag, tx, "");
		}
	}

	public static void errorWithMessage(String tag, Throwable tx, String message) {
		if (enabled) {
			Logger.a(tx, tag + ":" + message);
		}
	}

	public static void exception(Throwable throwable) {
		exceptionWithMessage(throwable, "");
	}

	public static void exceptionWithMessage(Throwable throwable, String message) {
		if (enabled) {
			Logger.a(throwable, message);
		}
	}

	public static void info(String message) {
		if (enabled) {
			Logger.d(message);
		}
	}

	public static void debugMessage(String tag, String message) {
		if (enabled) {
			Logger.a(tag + ":" + message);
		}
	}

	public static void debugRaw(String rawData) {
		if (enabled) {
			Logger.a(rawData, new Object[0]);
		}
	}

	public static void verbose(String tag, String message) {
		if (enabled) {
			Logger.b(tag + ":" + message);
		}
	}

	public static void info(String tag, String message) {
		if (enabled) {
			Logger.d(tag + ":" + message);
		}
	}

	public static void debugFormatted(String tag, String message) {
		if (enabled) {
			Logger.a(tag + ":" + message, new Object[0]);
		}
	}
}
