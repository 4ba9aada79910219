/*
 * Drives PayHelper, the static bridge between the game's scripts and the store payment, through a
 * Robolectric AppActivity. Before each test the PayHelper singleton is discarded and a fresh
 * activity is set up, so the payment is loaded again. Calls made to the scripts are read as log
 * lines under the Cocos2dxJavascriptJavaBridge tag; scripts() first runs the main looper and then
 * drains those lines. The tests cover pay results (payRes 2 unpaid, 1 paid) and malformed input,
 * exit, queries, lifecycle forwarding checked through a recording proxy, and PurchaseIdMap
 * lookups.
 */
package net.dalmetro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.m4399.operate.SingleOperateCenter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    private static final String GOLD = "{\"price\":\"6\",\"title\":\"Gold\"}";

    private ActivityController<AppActivity> game;

    @Before
    public void startGame() {
        // Clearing sInstance by reflection drops the helper left by an earlier test, so setup()
        // below builds one tied to this activity.
        ReflectionHelpers.setStaticField(PayHelper.class, "sInstance", null);
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** What the game's scripts were told since the last call. */
    private static List<String> scripts() {
        // Results may be posted to the main looper, so it is run dry before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> told = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            told.add(item.msg);
        }
        // Clearing the log means the next call returns only lines logged after this one.
        ShadowLog.clear();
        return told;
    }

    @Test
    public void payAnswersUnpaidOrPaidAndIgnoresBadInput() {
        PayHelper.pay(GOLD);
        // The SDK stub answers unpaid unless told otherwise, which the bridge reports as payRes 2.
        assertEquals(Collections.singletonList("PurchaseAndroid.onPayResult(\"{\\\"payRes\\\":2}\")"), scripts());

        SingleOperateCenter.getInstance().setPaid(true);
        try {
            PayHelper.pay(GOLD);
            assertEquals(Collections.singletonList("PurchaseAndroid.onPayResult(\"{\\\"payRes\\\":1}\")"), scripts());
        } finally {
            // SingleOperateCenter is a singleton that outlives the test, so the paid flag is reset
            // even if the assertion fails.
            SingleOperateCenter.getInstance().setPaid(false);
        }

        PayHelper.pay("not json");
        // Both the non-JSON text and the JSON without a price are expected to reach the scripts
        // with nothing.
        PayHelper.pay("{\"title\":\"Gold\"}");
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void exitTellsTheScriptsAndDestroysTheSdk() {
        PayHelper.exitGame();
        assertEquals(Collections.singletonList("PurchaseAndroid.onGameExit(\"{}\")"), scripts());
        PayHelper.pay(GOLD);
        // After exit a purchase produces no script call at all, neither paid nor unpaid.
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void queriesAndLifecycleReachThePayment() throws Exception {
        // These are the defaults of the payment that the test manifest's sdk_type loads: music off
        // and an empty platform id.
        assertEquals("{\"enable\":false}", PayHelper.getMusicInfo());
        assertEquals("", PayHelper.getPlatformId());
        PayHelper.moreGame();
        PayHelper.init("{}");
        assertEquals("start init", ShadowLog.getLogsForTag("cocos pay").get(0).msg);

        // The real payment is kept so that the proxy can pass every call on to it.
        final PayInterface payment = PayHelper.getInstance().mPayment;
        final List<String> calls = new ArrayList<>();
        // The proxy records each method name before delegating. Because it is installed after
        // setup(), onCreate and the first onStart and onResume never appear in `calls`.
        PayHelper.getInstance().mPayment = (PayInterface) Proxy.newProxyInstance(
                PayInterface.class.getClassLoader(), new Class<?>[]{PayInterface.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(payment, args);
                });
        // Restarting after stop makes Android call onRestart, then onStart, then onResume, the
        // order expected at 429.
        game.pause().stop().restart().resume().newIntent(new Intent());
        Activity activity = game.get();
        Intent request = new Intent(activity, AppActivity.class);
        activity.startActivityForResult(request, 7);
        // Delivering a result for request code 7 makes AppActivity.onActivityResult run, which
        // reaches handleActivityResult.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "handleActivityResult", "onPause", "onStop", "onDestroy"), calls);

        // Once the activity is destroyed, a purchase is expected to reach the scripts with
        // nothing.
        PayHelper.pay(GOLD);
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void purchaseIdsMapBothWays() {
        PurchaseIdMap map = new PurchaseIdMap();
        // Two products under "gold" are kept in insertion order, so index 1 gives "p2" and index 2
        // falls past the end and gives null.
        map.addPurchaseId("gold", "p1");
        map.addPurchaseId("gold", "p2");
        map.addPurchaseId("gem", "p3");
        assertEquals("p2", map.getProductId("gold", 1));
        assertNull(map.getProductId("gold", 2));
        assertNull(map.getProductId("wood", 0));
        assertEquals(Arrays.asList("p1", "p2"), map.getProductIds("gold"));
        assertEquals("gem", map.getPurchaseId("p3"));
        // The reverse lookup goes by product id only, so a purchase id such as "gold" finds
        // nothing.
        assertNull(map.getPurchaseId("gold"));
    }
}
