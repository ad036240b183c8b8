/*
 * Routes app logging through the Logger library with a single Android adapter tagged "LuckCal",
 * registered once when the class loads. Every method checks the debug flag from DeviceInfo before
 * logging, so all calls do nothing when that flag is false. The variants that take a tag prefix
 * the message in the form "tag:message".
 */
package com.core.app.lucky.calendar.library;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogHelper {
	/**
	 * Read once during class initialization, so a later change to the setting is not picked up
	 * while the class stays loaded.
	 */
	private static final boolean enabled = DeviceInfo.isDebugEnabled();

	static {
		PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
			.tag("LuckCal")
			.build();
		Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
	}

	public static void debug(String message) {
		if (enabled) {
			Logger.d(message);
		}
	}

	public static void debugValue(String key, Object value) {
		if (enabled) {
			Logger.d(key + ":" + value);
		}
	}

	public static void verbose(String tag, String message) {
		if (enabled) {
			Logger.v(tag + ":" + message);
		}
	}

	public static void error(String tag, Throwable tx) {
		if (enabled) {
			// Passes an empty message, so the logged text is just "tag:" followed by the
			// throwable.
			errorWithMessage(tag, tx, "");
		}
	}

	public static void errorWithMessage(String tag, Throwable tx, String message) {
		if (enabled) {
			Logger.e(tx, tag + ":" + message);
		}
	}

	public static void exception(Throwable throwable) {
		// No flag check here; exceptionWithMessage applies it.
		exceptionWithMessage(throwable, "");
	}

	public static void exceptionWithMessage(Throwable throwable, String message) {
		if (enabled) {
			Logger.e(throwable, message);
		}
	}

	public static void warn(String message) {
		if (enabled) {
			Logger.w(message);
		}
	}

	public static void debugMessage(String tag, String message) {
		if (enabled) {
			Logger.d(tag + ":" + message);
		}
	}

	public static void error(String message) {
		if (enabled) {
			Logger.e(message, new Object[0]);
		}
	}

	public static void info(String tag, String message) {
		if (enabled) {
			Logger.i(tag + ":" + message);
		}
	}

	public static void warn(String tag, String message) {
		if (enabled) {
			Logger.w(tag + ":" + message);
		}
	}

	public static void error(String tag, String message) {
		if (enabled) {
			Logger.e(tag + ":" + message, new Object[0]);
		}
	}
}
