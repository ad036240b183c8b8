/*
 * Built only through newBuilder().tag(...).build(), the strategy holds one global tag and prints
 * each message with a single Log.println call.
 */
package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Writes each message to Logcat under the global tag, followed by the one-time tag when a
 * message has one.
 */
public class PrettyFormatStrategy {

  @NonNull private final String tag;

  private PrettyFormatStrategy(@NonNull Builder builder) {
    this.tag = builder.tag;
  }

  @NonNull public static Builder newBuilder() {
    return new Builder();
  }

  public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
    // Example: global tag "app" and one-time tag "net" give "app-net"; a null or empty one-time
    // tag leaves "app".
    String logTag = Utils.isEmpty(onceOnlyTag) ? tag : tag + "-" + onceOnlyTag;
    Log.println(priority, logTag, message);
  }

  public static class Builder {
    /**
     * Used when tag(...) is never called.
     */
    @NonNull private String tag = "PRETTY_LOGGER";

    private Builder() {
    }

    @NonNull public Builder tag(@Nullable String tag) {
      this.tag = tag;
      return this;
    }

    @NonNull public PrettyFormatStrategy build() {
      return new PrettyFormatStrategy(this);
    }
  }
}
