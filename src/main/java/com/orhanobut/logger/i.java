package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The printer that Logger forwards to: holds the adapters and logs at each level.
 */
interface i {

  void a(@NonNull c adapter);

  void a(@Nullable Object object);

  void a(@NonNull String message, @Nullable Object... args);

  void a(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

  void b(@NonNull String message, @Nullable Object... args);

  void c(@NonNull String message, @Nullable Object... args);
}
