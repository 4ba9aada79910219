/*
 * Tests TaskThread, a worker with its own looper. Requests go to it as messages (what, arg1,
 * RequestInfo) through its request handler, and answers come back to a reply handler on the main
 * looper, recorded as "what:arg1". Setup gives DeviceInfo the application and sets a ready SIM
 * with fixed IMEI and IMSI on that application's telephony shadow. request() runs the worker
 * looper and then the main looper, so replies are in by the time it returns. The tests cover init,
 * auth, order routing and result codes.
 */
package sms.purchasesdk.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import sms.purchasesdk.cartoon.order.OrderManager;
import sms.purchasesdk.cartoon.util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class TaskThreadTest {

    /**
     * Fixed ids, so the activation SMS can be checked for their Base64 forms.
     */
    private static final String IMEI = "861234567890123";
    private static final String IMSI = "460001234567890";

    /**
     * Filled on the main looper by the reply handler and read only after that looper has been
     * idled.
     */
    private final List<String> replies = new ArrayList<>();
    private TaskThread thread;
    private ShadowTelephonyManager telephony;

    @Before
    public void startThread() {
        Application app = RuntimeEnvironment.getApplication();
        // DeviceInfo gets the application before the thread starts; the SIM state and ids are set
        // on the same application's telephony service.
        DeviceInfo.setContext(app);
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setDeviceId(IMEI);
        telephony.setSubscriberId(IMSI);
        thread = new TaskThread("purchase");
        thread.start();
        // The reply handler runs on the main looper, so replies arrive only when that looper is
        // idled.
        thread.setReplyHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what + ":" + msg.arg1);
            }
        });
    }

    @After
    public void stopThread() {
        // Quitting the looper keeps worker threads from piling up across tests.
        thread.quit();
    }

    /** Sends a request and returns the replies that it brought back. */
    private List<String> request(int what, int arg1) {
        replies.clear();
        thread.getRequestHandler().obtainMessage(what, arg1, 0, new RequestInfo()).sendToTarget();
        // The worker must be idled first so it can handle the request and post its reply; idling
        // the main looper then delivers that reply.
        shadowOf(thread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    @Test
    public void initChecksTheSimThenActivatesBySms() throws Exception {
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With no SIM, init answers 0:1101 straight away.
        assertEquals(Arrays.asList("0:1101"), request(0, 0));

        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        // With a ready SIM there is no immediate reply; an activation SMS is sent instead.
        assertTrue(request(0, 0).isEmpty());
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        // The SMS text must contain the IMEI and the IMSI, each Base64-encoded without line wraps.
        assertTrue(sms.getText().contains(Base64.encodeToString(IMEI.getBytes(), Base64.NO_WRAP)));
        assertTrue(sms.getText().contains(Base64.encodeToString(IMSI.getBytes(), Base64.NO_WRAP)));

        // Firing the SMS's sent PendingIntent with RESULT_OK stands for successful delivery, after
        // which the reply 0:1000 arrives.
        sms.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0:1000"), replies);
    }

    @Test
    public void authAnswersNotOrderedUnlessPaid() {
        // An auth request with arg1 0 answers 1203 while unpaid and does not ask for a retry.
        assertEquals(Arrays.asList("2:1203"), request(2, 0));
        assertFalse(TaskThread.isNeedRetry());
        OrderManager.setPaid(true);
        try {
            assertEquals(Arrays.asList("2:1202"), request(2, 0));
        } finally {
            // OrderManager's paid flag is static, so it is reset even if the assertion fails.
            OrderManager.setPaid(false);
        }
    }

    @Test
    public void ordersGoTheSimCarriersWay() {
        // Each row gives a SIM operator and the route message that TaskThread logs last; an empty
        // operator falls back to the first route. The spacing of each message must match exactly.
        String[][] routes = {{"46000", " enter order  "}, {"46001", " enter uniOrder"},
                {"46003", " enter telOrder  "}, {"", " enter order  "}};
        for (String[] route : routes) {
            telephony.setSimOperator(route[0]);
            ShadowLog.clear();
            // arg1 1 places an order, which answers 1201 and sets the retry flag on every route.
            assertEquals(Arrays.asList("2:1201"), request(2, 1));
            assertTrue(TaskThread.isNeedRetry());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TaskThread");
            assertEquals(route[1], logs.get(logs.size() - 1).msg);
        }
    }

    @Test
    public void resultAnswersSuccess() {
        // A request with code 7 is answered with code 0 and 1000, not with its own code.
        assertEquals(Arrays.asList("0:1000"), request(7, 0));
    }
}
