// Replacement for the carrier SMS purchase SDK's request (outside code, not served by any
// registry): what a request carries to TaskThread and back on its reply.
package sms.purchasesdk.cartoon;

public class RequestInfo {
}
