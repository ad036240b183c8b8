package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Adapter that writes every message to Logcat through its format strategy.
 */
public class a implements c {

  @NonNull private final h a;

  public a(@NonNull h formatStrategy) {
    this.a = j.b(formatStrategy);
  }

  @Override public boolean a(int priority, @Nullable String tag) {
    return true;
  }

  @Override public void a(int priority, @Nullable String tag, @NonNull String message) {
    a.a(priority, tag, message);
  }
}
