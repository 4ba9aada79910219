// Replacement for the carrier SMS purchase SDK's SMS session (outside code, not served by any
// registry): activation by an SMS sent through Android's SmsManager.
package sms.purchasesdk.cartoon.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;

import sms.purchasesdk.cartoon.util.DeviceInfo;

public class SmsSession {

    public static final int ACTIVATED = 1000;
    public static final int NOT_ACTIVATED = 1104;
    static final String ACTIVATION_NUMBER = "10658899";

    static boolean sActivated;

    public int checkActive() {
        return sActivated ? ACTIVATED : NOT_ACTIVATED;
    }

    /** Sends the text; SMSReceiver answers msg when Android reports the sent result. */
    public void sendMessage(String text, Message msg) {
        Context context = DeviceInfo.getContext();
        Intent sent = new Intent(SMSReceiver.ACTION_SENT).setPackage(context.getPackageName());
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, sent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        SmsManager.getDefault().sendTextMessage(ACTIVATION_NUMBER, null, text, sentIntent, null);
    }
}
