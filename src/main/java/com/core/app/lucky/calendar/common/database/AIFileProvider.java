/*
 * Subclasses the support library FileProvider without changes, giving it a distinct class.
 */
package com.core.app.lucky.calendar.common.database;

import android.support.v4.content.FileProvider;

public class AIFileProvider extends FileProvider {
}
