/*
 * Sets the contract between the printer and one output.
 */
package com.orhanobut.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Receives each message that the printer accepts and writes it out.
 */
public interface LogAdapter {

  /**
   * Whether a message of this priority and tag is written.
   */
  boolean isLoggable(int priority, @Nullable String tag);

  /**
   * LoggerPrinter calls this only after isLoggable returned true, with the text already formatted
   * and never empty.
   */
  void log(int priority, @Nullable String tag, @NonNull String message);
}
