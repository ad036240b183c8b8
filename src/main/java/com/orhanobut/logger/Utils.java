/*
 * Helpers shared by the printer and the format strategy.
 */
package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Arrays;

/**
 * Small helpers of the logger.
 */
final class Utils {

  private Utils() {
    // no instance
  }

  /**
   * Returns its argument so the check can wrap an assignment; the thrown exception carries no
   * message.
   */
  static <T> T checkNotNull(@Nullable final T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }

  static boolean isEmpty(@Nullable CharSequence str) {
    return str == null || str.length() == 0;
  }

  /**
   * The stack trace as text; empty when the chain holds an UnknownHostException.
   */
  @NonNull static String getStackTraceString(@Nullable Throwable tr) {
    return Log.getStackTraceString(tr);
  }

  @NonNull static String toString(@Nullable Object object) {
    if (object == null) {
      return "null";
    }
    if (object.getClass().isArray()) {
      // Wrapping the array in Object[] lets deepToString print primitive arrays too, and the regex
      // then strips the wrapper's brackets. For example, int[]{1, 2} gives "[[1, 2]]" and then
      // "[1, 2]".
      return Arrays.deepToString(new Object[]{object}).replaceFirst("^\\[(.*)]$", "$1");
    }
    return object.toString();
  }
}
