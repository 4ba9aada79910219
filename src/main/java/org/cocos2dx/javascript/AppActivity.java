/*
 * Game activity for the Cocos2d-x engine that forwards each lifecycle callback it overrides, plus
 * new intents and activity results, to the PayHelper singleton. Every forward happens after the
 * superclass call, so the payment layer sees each stage only once the engine has handled it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import net.dalmetro.pay.PayHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CommonUtil receives this activity before the payment layer starts. The tests call its
        // static helpers without passing a context, so those helpers depend on this call.
        CommonUtil.init(this);
        PayHelper.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PayHelper.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PayHelper.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayHelper.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayHelper.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PayHelper.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayHelper.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent itself is not passed on, because PayInterface.onNewIntent takes only the
        // Activity.
        PayHelper.getInstance().onNewIntent(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; PayHelperTest expects it to reach
        // the payment's handleActivityResult.
        PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
