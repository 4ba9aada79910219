// Replacement for the log helper of 4399's SDK (outside code, not served by any registry):
// writes to Android's log.
package cn.m4399.recharge.utils.common;

import android.util.Log;

public class FtnnLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
