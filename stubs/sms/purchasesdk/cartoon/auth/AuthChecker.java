// Stand-in for the carrier SMS purchase SDK's authorisation check (billing, not part of this
// project): not ordered, unless a test made the billing answer paid.
package sms.purchasesdk.cartoon.auth;

import sms.purchasesdk.cartoon.PurchaseCode;
import sms.purchasesdk.cartoon.order.OrderManager;

public class AuthChecker {

    public static final int NOT_ORDERED = 1203;

    public static boolean checkAuth(OrderManager manager) {
        if (OrderManager.isPaid()) {
            return true;
        }
        PurchaseCode.setStatusCode(NOT_ORDERED);
        return false;
    }
}
