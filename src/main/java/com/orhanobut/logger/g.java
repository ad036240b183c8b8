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
class g implements i {

  /**
   * Provides one-time used tag for the log message
   */
  private final ThreadLocal<String> a = new ThreadLocal<>();

  private final List<c> b = new ArrayList<>();

  /**
   * Reads and clears this thread's tag, so a tag applies to one message only. Returns null when
   * none was set.
   */
  @Nullable private String a() {
    String tag = a.get();
    if (tag != null) {
      a.remove();
      return tag;
    }
    return null;
  }

  private synchronized void a(int priority, @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
    j.b(message);

    // The tag is used up even when no adapter accepts the message.
    a(priority, a(), d(message, args), throwable);
  }

  @NonNull private String d(@NonNull String message, @Nullable Object... args) {
    // Without args the text is used as is, so "50%" prints unchanged. With args, String.format
    // errors reach the caller.
    return args != null && args.length != 0 ? String.format(message, args) : message;
  }

  /**
   * Appends the stack trace to the message and passes it to every adapter that accepts the priority and tag.
   */
  public synchronized void a(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
    if (throwable != null && message != null) {
      // The throwable's text follows the message after " : ".
      message += " : " + j.a(throwable);
    }
    if (throwable != null && message == null) {
      message = j.a(throwable);
    }
    // Messages that j.a flags are swapped for a fixed placeholder before any adapter sees them.
    if (j.a(message)) {
      message = "Empty/NULL log message";
    }

    for (c adapter : b) {
      if (adapter.a(priority, tag)) {
        adapter.a(priority, tag, message);
      }
    }
  }

  @Override public void a(@NonNull c adapter) {
    b.add(j.b(adapter));
  }

  @Override
  public void a(@Nullable Object object) {
    // Debug level with no format args, so the object's text never goes through String.format.
    a(Log.DEBUG, null, j.a(object), new Object[0]);
  }

  @Override
  public void a(@NonNull String message, @Nullable Object... args) {
    a(Log.WARN, null, message, args);
  }

  @Override
  public void a(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
    a(Log.ERROR, throwable, message, args);
  }

  @Override
  public void b(@NonNull String message, @Nullable Object... args) {
    a(Log.INFO, null, message, args);
  }

  @Override
  public void c(@NonNull String message, @Nullable Object... args) {
    a(Log.VERBOSE, null, message, args);
  }
}
