package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Writes each message to Logcat under the global tag, followed by the one-time tag when a
 * message has one.
 */
public class h {

  @NonNull private final String a;

  private h(@NonNull Builder builder) {
    this.a = builder.a;
  }

  @NonNull public static Builder a() {
    return new Builder();
  }

  public void a(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
    String tag = j.a((CharSequence) onceOnlyTag) ? a : a + "-" + onceOnlyTag;
    Log.println(priority, tag, message);
  }

  public static class Builder {
    @NonNull private String a = "PRETTY_LOGGER";

    private Builder() {
    }

    @NonNull public Builder a(@Nullable String tag) {
      this.a = tag;
      return this;
    }

    @NonNull public h a() {
      return new h(this);
    }
  }
}
