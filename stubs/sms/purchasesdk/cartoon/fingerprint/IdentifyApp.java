// Replacement for the carrier SMS purchase SDK's app identification (outside code, not served by
// any registry): Base64, and the activation SMS text, signed with the activation key.
package sms.purchasesdk.cartoon.fingerprint;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IdentifyApp {

    /** Base64 with its line end, as the SDK sends it. */
    public static String base64encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * The fields in order, each followed by '#', then the MD5 of those fields with the key, IMEI
     * and IMSI, in Base64 without line end.
     */
    public static String SMSContent(String time, String appId, String channelId, String encodedImei,
                                    String encodedImsi, String programId, String activationCode,
                                    String activationKey, String imei, String imsi) {
        String fields = time + "#" + appId + "#" + channelId + "#" + encodedImei + "#" + encodedImsi + "#"
                + programId + "#" + activationCode + "#";
        try {
            byte[] sign = MessageDigest.getInstance("MD5").digest((fields + activationKey + imei + imsi).getBytes());
            return fields + Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
