// Stand-in for the carrier SMS purchase SDK's order manager (billing, not part of this project).
// Billing answers unpaid; only a test's own call to setPaid turns paid on.
package sms.purchasesdk.cartoon.order;

public class OrderManager {

    private static boolean sPaid;

    /** For tests only: whether the billing answers paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static boolean isPaid() {
        return sPaid;
    }
}
