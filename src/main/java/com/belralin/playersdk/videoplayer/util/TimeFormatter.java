/*
 * Formats a millisecond duration as a zero-padded clock string.
 */
package com.belralin.playersdk.videoplayer.util;

public final class TimeFormatter {

    /**
     * format duration: HH:mm:ss, or mm:ss under an hour
     *
     * @param durationMs duration(ms).
     */
    public static String formatDuration(long durationMs) {
        String result = null;
        // Truncates to whole seconds. For example, 3725000 ms gives 1 h 2 m 5 s and "01:02:05",
        // while 59999 ms gives "00:59".
        int duration = (int) (durationMs / 1000); //second
        int s = duration % 60;
        int m = (duration / 60) % 60;
        int h = duration / 3600;
        try {
            if (h > 0) {
                // h:m:s
                result = String.format("%02d:%02d:%02d", h, m, s);
            } else {
                result = String.format("%02d:%02d", m, s);
            }
        } catch (Exception ignored) {
        }
        // Stays null only if formatting threw.
        return result;
    }
}
