/*
 * Passes an error message and its throwable to Android's Log.e under the given tag.
 */
package unnamed;

import android.util.Log;

public final class LogUtil {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
