/*
 * Checks the launch path: SplashActivity shows a single content view, starts AppActivity only once
 * 3000 ms of main-looper time have passed, and finishes itself. An AppActivity built from that
 * intent then holds m4399Pay as PayHelper's payment.
 */
package net.dalmetro.pay.m4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import net.dalmetro.pay.PayHelper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheGameAfterThreeSecondsWithThe4399PaymentLoaded() {
        // Resetting the singleton makes this launch choose the payment type afresh.
        ReflectionHelpers.setStaticField(PayHelper.class, "sInstance", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());

        // 2000 ms is too early for any start; the further 1000 ms below brings the total to 3000,
        // when the start is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The activity is built from the splash's own intent, as a real launch would be.
        Robolectric.buildActivity(AppActivity.class, next).setup();
        assertTrue(PayHelper.getInstance().mPayment instanceof m4399Pay);
    }
}
