// Replacement for the carrier SMS purchase SDK's device information (outside code, not served by
// any registry). The SDK's front class, which is not in this project, hands in the context and
// the application's ids; IMEI, IMSI and the time come from the device.
package sms.purchasesdk.cartoon.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceInfo {

    public static String appId;
    public static String channelId;
    public static String programId;
    public static String activationCode;
    public static String activationKey;

    private static Context sContext;
    private static int sOrderType;
    private static boolean sOrderOk;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    private static TelephonyManager telephonyManager() {
        return (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        String imei = telephonyManager().getDeviceId();
        return imei == null ? "" : imei;
    }

    public static String getImsi() {
        String imsi = telephonyManager().getSubscriberId();
        return imsi == null ? "" : imsi;
    }

    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getProgramId() {
        return programId;
    }

    public static void setOrderType(int orderType) {
        sOrderType = orderType;
    }

    public static void setOrderOk(boolean orderOk) {
        sOrderOk = orderOk;
    }
}
