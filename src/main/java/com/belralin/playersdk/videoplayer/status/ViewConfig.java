/*
 * Static status code shared by every PlayerStatusController in the process.
 */
package com.belralin.playersdk.videoplayer.status;

public class ViewConfig {
    public static int currentStatus;
    public static boolean firstLoading = true;
}
