/*
 * Static facade: each level method passes its arguments unchanged to the single LoggerPrinter held
 * in printer. That printer formats the text and fans it out to the adapters registered through
 * addLogAdapter. Until an adapter is added, calls are formatted but written nowhere. Level methods
 * with args run the message through String.format, while d takes any object and prints its string
 * form instead.
 */
package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Static entry point that forwards every log call to a shared printer.
 */
public final class Logger {

  /**
   * All static calls forward to this one printer, so adapters added through this class see every
   * message.
   */
  @NonNull private static Printer printer = new LoggerPrinter();

  private Logger() {
    // no instance
  }

  /**
   * Adds new logger adapter.
   */
  public static void addLogAdapter(@NonNull LogAdapter adapter) {
    // A null adapter fails with NullPointerException. Adapters are called in the order they were
    // added, and adding one twice makes it write twice.
    printer.addAdapter(Utils.checkNotNull(adapter));
  }

  /**
   * Logs the string form of the given object at debug level.
   *
   * @param object the object you would like logged.
   */
  public static void d(@Nullable Object object) {
    // Arrays are printed element by element, and null prints as "null".
    printer.d(object);
  }

  /**
   * prints error message
   *
   * @param message is the object you would like logged.
   * @param args    Arguments referenced by the format specifiers in the format string.
   */
  public static void e(@NonNull String message, @Nullable Object... args) {
    // Same as the throwable overload, with no throwable.
    printer.e(null, message, args);
  }

  /**
   * prints error message
   *
   * @param throwable An exception to log.
   * @param message   is the object you would like logged.
   * @param args      Arguments referenced by the format specifiers in the format string.
   */
  public static void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
    // The stack trace is appended after the formatted message, joined with " : ".
    printer.e(throwable, message, args);
  }

  /**
   * prints information message
   *
   * @param message is the object you would like logged.
   * @param args    Arguments referenced by the format specifiers in the format string.
   */
  public static void i(@NonNull String message, @Nullable Object... args) {
    // Goes to the printer at Log.INFO; the verbose, warning and error methods use the matching Log
    // levels.
    printer.i(message, args);
  }

  /**
   * prints verbose message
   *
   * @param message is the object you would like logged.
   * @param args    Arguments referenced by the format specifiers in the format string.
   */
  public static void v(@NonNull String message, @Nullable Object... args) {
    printer.v(message, args);
  }

  /**
   * prints warning message
   *
   * @param message is the object you would like logged.
   * @param args    Arguments referenced by the format specifiers in the format string.
   */
  public static void w(@NonNull String message, @Nullable Object... args) {
    printer.w(message, args);
  }

}
