/*
 * Logger's static methods map one-to-one onto these methods, so a new level needs a method here,
 * in LoggerPrinter and in Logger.
 */
package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The printer that Logger forwards to: holds the adapters and logs at each level.
 */
interface Printer {

  void addAdapter(@NonNull LogAdapter adapter);

  /**
   * Takes any object rather than a format string, so nothing is formatted.
   */
  void d(@Nullable Object object);

  void w(@NonNull String message, @Nullable Object... args);

  void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

  void i(@NonNull String message, @Nullable Object... args);

  void v(@NonNull String message, @Nullable Object... args);
}
