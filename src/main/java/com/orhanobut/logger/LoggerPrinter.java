/*
 * Every entry point funnels into the private log, which formats the text and takes this thread's
 * one-time tag. That in turn calls the public log, which joins any throwable, replaces empty text
 * and offers the result to each adapter. Both log methods are synchronized on this printer, so
 * adapters see one message at a time.
 */
package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps adapters in the order they were added, formats messages, and hands each message to every
 * adapter that accepts its priority and tag.
 */
class LoggerPrinter implements Printer {

  /**
   * Provides one-time used tag for the log message
   */
  private final ThreadLocal<String> localTag = new ThreadLocal<>();

  /**
   * Kept in insertion order, which is the order in which adapters are offered each message;
   * duplicates are allowed.
   */
  private final List<LogAdapter> logAdapters = new ArrayList<>();

  /**
   * Reads and clears this thread's tag, so a tag applies to one message only. Returns null when
   * none was set.
   */
  @Nullable private String getTag() {
    String tag = localTag.get();
    if (tag != null) {
      localTag.remove();
      return tag;
    }
    return null;
  }

  private synchronized void log(int priority, @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
    // A null message fails with NullPointerException before the tag is read. Java evaluates
    // getTag() before createMessage in the call below, so a format error still leaves the tag
    // consumed.
    Utils.checkNotNull(message);

    // The tag is used up even when no adapter accepts the message.
    log(priority, getTag(), createMessage(message, args), throwable);
  }

  @NonNull private String createMessage(@NonNull String message, @Nullable Object... args) {
    // Without args the text is used as is, so "50%" prints unchanged. With args, String.format
    // errors reach the caller.
    return args != null && args.length != 0 ? String.format(message, args) : message;
  }

  /**
   * Appends the stack trace to the message and passes it to every adapter that accepts the priority and tag.
   */
  public synchronized void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
    if (throwable != null && message != null) {
      // The throwable's text follows the message after " : ".
      message += " : " + Utils.getStackTraceString(throwable);
    }
    // Only reachable through this public overload, since the private one rejects null messages;
    // the stack trace then stands alone as the message.
    if (throwable != null && message == null) {
      message = Utils.getStackTraceString(throwable);
    }
    // Empty messages are swapped for a fixed placeholder before any adapter sees them.
    if (Utils.isEmpty(message)) {
      message = "Empty/NULL log message";
    }

    for (LogAdapter adapter : logAdapters) {
      // Each adapter decides on its own, so one adapter refusing does not stop the others.
      if (adapter.isLoggable(priority, tag)) {
        adapter.log(priority, tag, message);
      }
    }
  }

  @Override public void addAdapter(@NonNull LogAdapter adapter) {
    logAdapters.add(Utils.checkNotNull(adapter));
  }

  @Override
  public void d(@Nullable Object object) {
    // Debug level with no format args, so the object's text never goes through String.format.
    log(Log.DEBUG, null, Utils.toString(object), new Object[0]);
  }

  @Override
  public void w(@NonNull String message, @Nullable Object... args) {
    log(Log.WARN, null, message, args);
  }

  /**
   * The only level that forwards a throwable.
   */
  @Override
  public void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
    log(Log.ERROR, throwable, message, args);
  }

  @Override
  public void i(@NonNull String message, @Nullable Object... args) {
    log(Log.INFO, null, message, args);
  }

  @Override
  public void v(@NonNull String message, @Nullable Object... args) {
    log(Log.VERBOSE, null, message, args);
  }
}
