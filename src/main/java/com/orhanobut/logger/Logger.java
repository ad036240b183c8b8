package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Static entry point that forwards every log call to a shared printer.
 */
public final class Logger {

  /**
   * All static calls forward to this one printer, which starts as a g, so adapters added through
   * this class see every message.
   */
  @NonNull private static i a = new g();

  private Logger() {
    // no instance
  }

  /**
   * Adds new logger adapter.
   */
  public static void addLogAdapter(@NonNull c adapter) {
    // The adapter goes through j.b before it reaches the printer.
    a.a(j.b(adapter));
  }

  /**
   * Logs the string form of the given object at debug level.
   *
   * @param object the object you would like logged.
   */
  public static void a(@Nullable Object object) {
    // A call with only a String resolves here, because Java picks a non-varargs overload first.
    // The text is then logged at debug level, not error level.
    a.a(object);
  }

  /**
   * prints error message
   *
   * @param message is the object you would like logged.
   * @param args    Arguments referenced by the format specifiers in the format string.
   */
  public static void a(@NonNull String message, @Nullable Object... args) {
    // Passes no throwable; the printer logs it at error level.
    a.a(null, message, args);
  }

  /**
   * prints error message
   *
   * @param throwable An exception to log.
   * @param message   is the object you would like logged.
   * @param args      Arguments referenced by the format specifiers in the format string.
   */
  public static void a(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
    a.a(throwable, message, args);
  }

  /**
   * prints information message
   *
   * @param message is the object you would like logged.
   * @param args    Arguments referenced by the format specifiers in the format string.
   */
  public static void b(@NonNull String message, @Nullable Object... args) {
    a.b(message, args);
  }

  /**
   * prints verbose message
   *
   * @param message is the object you would like logged.
   * @param args    Arguments referenced by the format specifiers in the format string.
   */
  public static void c(@NonNull String message, @Nullable Object... args) {
    a.c(message, args);
  }

  /**
   * prints warning message
   *
   * @param message is the object you would like logged.
   * @param args    Arguments referenced by the format specifiers in the format string.
   */
  public static void d(@NonNull String message, @Nullable Object... args) {
    // Goes to the printer's a(String, Object...), which logs at warn level.
    a.a(message, args);
  }

}
