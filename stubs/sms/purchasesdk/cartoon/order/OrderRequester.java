// Stand-in for the carrier SMS purchase SDK's ordering (billing, not part of this project): each
// order replies its message, with a failure code unless a test made the billing answer paid.
package sms.purchasesdk.cartoon.order;

import android.os.Message;

import sms.purchasesdk.cartoon.util.DeviceInfo;

public class OrderRequester {

    public static final int ORDER_OK = 1001;
    public static final int ORDER_FAILED = 1201;

    public static void requestOrder(OrderManager manager, Message msg) {
        reply(msg);
    }

    public static void requestTelOrder(OrderManager manager, Message msg) {
        reply(msg);
    }

    public static void reply(Message msg) {
        boolean paid = OrderManager.isPaid();
        DeviceInfo.setOrderOk(paid);
        msg.arg1 = paid ? ORDER_OK : ORDER_FAILED;
        msg.sendToTarget();
    }
}
