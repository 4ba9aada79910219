// Replacement for the carrier SMS purchase SDK's SMS receiver (outside code, not served by any
// registry): answers the registered message with the activation SMS's sent result.
package sms.purchasesdk.cartoon.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;

import sms.purchasesdk.cartoon.util.DeviceInfo;

public class SMSReceiver extends BroadcastReceiver {

    public static final String ACTION_SENT = "sms.purchasesdk.cartoon.SMS_SENT";
    public static final int SEND_OK = 1000;
    public static final int SEND_FAILED = 1105;

    private final Message mMessage;

    private SMSReceiver(Message message) {
        mMessage = message;
    }

    public static void register(Message msg) {
        IntentFilter filter = new IntentFilter(ACTION_SENT);
        Context context = DeviceInfo.getContext();
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(new SMSReceiver(msg), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new SMSReceiver(msg), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(this);
        boolean sent = getResultCode() == Activity.RESULT_OK;
        SmsSession.sActivated = sent;
        mMessage.arg1 = sent ? SEND_OK : SEND_FAILED;
        mMessage.sendToTarget();
    }
}
