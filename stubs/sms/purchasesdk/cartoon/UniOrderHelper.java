// Stand-in for the carrier SMS purchase SDK's China Unicom ordering (billing, not part of this
// project): an order answers unpaid unless a test made the billing answer paid.
package sms.purchasesdk.cartoon;

import android.os.Message;

import sms.purchasesdk.cartoon.order.OrderRequester;

public class UniOrderHelper {

    public void prepare() {
    }

    public void requestOrder(RequestInfo info, Message msg) {
        OrderRequester.reply(msg);
    }
}
