/*
 * Static wrappers around android.util.Log that drop every message unless setEnabled(true) was
 * called; the flag starts false, so nothing reaches logcat until a caller switches it on.
 */
package app.stats;

import android.util.Log;

public class LogUtil {


    private static boolean enabled;

    public static void debug(String tag, String info) {
        if (isEnabled()) {
            Log.d(tag, info);
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    public static void info(String tag, String info) {
        if (isEnabled()) {
            Log.i(tag, info);
        }
    }

    public static void warn(String tag, String info) {
        if (isEnabled()) {
            Log.w(tag, info);
        }
    }

    public static void error(String tag, String info) {
        if (isEnabled()) {
            Log.e(tag, info);
        }
    }

}
