// Replacement for the carrier SMS purchase SDK's environment check (outside code, not served by
// any registry): an SMS purchase needs a ready SIM.
package sms.purchasesdk.cartoon;

import android.content.Context;
import android.telephony.TelephonyManager;

public class EnvironmentChecker {

    public static final int OK = 1000;
    public static final int SIM_NOT_READY = 1101;

    public static int checkEnvironment(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return SIM_NOT_READY;
        }
        return OK;
    }
}
