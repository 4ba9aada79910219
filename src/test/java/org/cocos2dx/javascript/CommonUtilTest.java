/*
 * Tests CommonUtil's static helpers against an AppActivity. The activity's onCreate passes itself
 * to CommonUtil, so helpers called without a context act on it. The tests cover locale codes, md5,
 * manifest meta-data, and device ids set through Robolectric shadows. They also check the intents
 * started for an update, a URL and market pages, and that market pages are started only when some
 * activity resolves them. `started` pops the activity's started intents in order.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    private AppActivity game;
    private ShadowActivity started;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        started = shadowOf(game);
    }

    /** Lets an activity of another app answer VIEW intents for that URI. */
    private void resolve(String uri) {
        // Without a registered ResolveInfo, the shadow package manager resolves no activity for
        // that VIEW intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.View";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void languageCodeNamesChineseScripts() {
        Locale before = Locale.getDefault();
        try {
            // Each row gives language, country and expected code: Chinese maps to zh-Hans for CN
            // and to zh-Hant for TW and HK, other languages give the bare language, and the
            // country comes back unchanged.
            String[][] cases = {{"zh", "CN", "zh-Hans"}, {"zh", "TW", "zh-Hant"}, {"zh", "HK", "zh-Hant"}, {"en", "US", "en"}};
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0], c[1]));
                assertEquals(c[2], CommonUtil.getLocaleLanguage());
                assertEquals(c[1], CommonUtil.getLocaleCountryCode());
            }
        } finally {
            // The default locale is global to the JVM, so it is restored for later tests.
            Locale.setDefault(before);
        }
    }

    @Test
    public void deviceHelpers() throws Exception {
        // md5 is expected as 32 lowercase hex digits; "abc" is the standard MD5 test vector.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtil.md5("abc"));
        // Both values come from the test manifest's meta-data; channelId is read as an int.
        assertEquals("m4399", CommonUtil.getMetaData("sdk_type"));
        assertEquals(4399, CommonUtil.getMetaDataInt("channelId"));

        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        assertEquals("861234567890123", CommonUtil.getIMEI());

        // A WifiInfo carrying this MAC and IP is installed as the connection info, and the two
        // getters below are expected to read back exactly these values.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:1a:2b:3c:4d:5e");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("02:1a:2b:3c:4d:5e", CommonUtil.getMacAddress());
        assertEquals("192.168.1.23", CommonUtil.deviceIPAddress());
        assertFalse(CommonUtil.getStoragePath().isEmpty());

        CommonUtil.tdCPA();
        // The logged line is expected to end with the channelId read from the meta-data above.
        assertTrue(ShadowLog.getLogsForTag("TalkingDataAppCpa").get(0).msg.endsWith("channelId=4399"));

        new CommonUtil().updateversion("/sdcard/update.apk");
        Intent update = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("file:///sdcard/update.apk", update.getDataString());
        assertEquals("application/vnd.android.package-archive", update.getType());

        CommonUtil.gotoUrl("https://example.com/news");
        assertEquals("https://example.com/news", started.getNextStartedActivity().getDataString());
    }

    @Test
    public void marketPagesOpenOnlyWhereSomethingAnswers() {
        String details = "market://details?id=" + game.getPackageName();
        String web = "https://play.google.com/store/apps/details?id=" + game.getPackageName();
        String search = "market://search?q=pname:" + game.getPackageName();

        CommonUtil.gotoMarketDetail();
        CommonUtil.gotoMarket();
        // Nothing resolves any market or web link yet, so neither call starts an activity.
        assertNull(started.getNextStartedActivity());

        resolve(web);
        CommonUtil.gotoMarketDetail();
        // With only the web page resolvable, gotoMarketDetail falls back to the Play Store web
        // URL.
        assertEquals(web, started.getNextStartedActivity().getDataString());

        resolve(details);
        resolve(search);
        CommonUtil.gotoMarketDetail();
        assertEquals(details, started.getNextStartedActivity().getDataString());
        CommonUtil.gotoMarket();
        assertEquals(search, started.getNextStartedActivity().getDataString());
    }
}
