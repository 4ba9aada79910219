// Replacement for the carrier SMS purchase SDK's network helper (outside code, not served by any
// registry): the carrier of the SIM, from its operator's MCC+MNC.
package sms.purchasesdk.cartoon.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    public static final int CHINA_MOBILE = 100001;
    public static final int CHINA_UNICOM = 100002;
    public static final int CHINA_TELECOM = 100003;
    public static final int OTHER = 100000;

    public static int getNetworkType() {
        TelephonyManager telephonyManager = (TelephonyManager) DeviceInfo.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        if (operator == null) {
            return OTHER;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return CHINA_TELECOM;
            default:
                return OTHER;
        }
    }
}
