// Replacement for the carrier SMS purchase SDK's logger (outside code, not served by any
// registry): writes to Android's log.
package sms.purchasesdk.cartoon.util;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
