/*
 * Declares the contract a store payment module fulfils: activity lifecycle hooks that each receive
 * the current Activity, setup with extra JSON data, a JSON-driven purchase, activity-result
 * handling that returns a boolean, a more-games action, and queries for music state and platform
 * id.
 */
package net.dalmetro.pay;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A store's payment implementation, loaded by PayHelper from the "sdk_type" meta-data.
 */
public interface PayInterface {

    void init(Activity context, JSONObject extraData);

    void onCreate(Activity context);

    void onExit(Activity context);

    void onStop(Activity context);

    void onPause(Activity context);

    void onResume(Activity context);

    void onStart(Activity context);

    void onDestroy(Activity context);

    void onRestart(Activity context);

    void onNewIntent(Activity context);

    void moreGame(Activity context);

    void pay(JSONObject args);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean isMusicEnable();

    String getPlatformId();
}
