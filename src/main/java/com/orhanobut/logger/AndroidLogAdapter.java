/*
 * Bridges the printer to a PrettyFormatStrategy, which does the actual Logcat write.
 */
package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Adapter that writes every message to Logcat through its format strategy.
 */
public class AndroidLogAdapter implements LogAdapter {

  @NonNull private final PrettyFormatStrategy formatStrategy;

  public AndroidLogAdapter(@NonNull PrettyFormatStrategy formatStrategy) {
    // A null strategy fails here with NullPointerException rather than at the first log call.
    this.formatStrategy = Utils.checkNotNull(formatStrategy);
  }

  @Override public boolean isLoggable(int priority, @Nullable String tag) {
    // Accepts every priority and tag, so the printer never filters out messages for this adapter.
    return true;
  }

  @Override public void log(int priority, @Nullable String tag, @NonNull String message) {
    formatStrategy.log(priority, tag, message);
  }
}
