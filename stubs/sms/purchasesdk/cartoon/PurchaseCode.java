// Replacement for the carrier SMS purchase SDK's status code (outside code, not served by any
// registry): the last status that a step of the SDK set.
package sms.purchasesdk.cartoon;

public class PurchaseCode {

    private static int sStatusCode;

    public static void setStatusCode(int statusCode) {
        sStatusCode = statusCode;
    }

    public static int getStatusCode() {
        return sStatusCode;
    }
}
