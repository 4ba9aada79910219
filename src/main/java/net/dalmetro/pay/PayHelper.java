/*
 * Bridges the Cocos2d-x game to a payment implementation chosen at runtime. onCreate reads the
 * sdk_type meta-data and reflectively loads a PayInterface into the shared singleton. After that,
 * the Activity lifecycle methods forward to it, and static methods taking JSON strings start
 * payments, initialise it, exit or show more games. Results flow back as JavaScript run on the GL
 * thread, with the result JSON passed as a string argument. The lifecycle forwarders skip a null
 * mPayment, but pay, moreGame, getPlatformId, exitGame and init dereference it directly, so they
 * need onCreate to have loaded an implementation first.
 */
package net.dalmetro.pay;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.javascript.CommonUtil;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {

    /**
     * Single shared instance, created by the first getInstance call and reused afterwards.
     */
    private static PayHelper sInstance;

    /**
     * Public, and in this class assigned only by onCreate; every forwarder and static entry point
     * reads it.
     */
    public PayInterface mPayment;

    public static PayHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PayHelper();
        }
        return sInstance;
    }

    private PayHelper() {
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (mPayment != null) {
            mPayment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCreate(final Activity activity) {
        // Loading happens once. Later calls, for example from a recreated Activity, keep the first
        // implementation and do not call its onCreate again.
        if (mPayment == null) {
            try {
                String type = CommonUtil.getMetaData("sdk_type");
                // The class name repeats the meta-data value. For example, "foo" loads
                // net.dalmetro.pay.foo.fooPay, which needs a public no-arg constructor. If the lookup
                // fails, mPayment stays null and every lifecycle forwarder becomes a no-op.
                mPayment = (PayInterface) Class.forName("net.dalmetro.pay." + type + "." + type + "Pay").newInstance();
                mPayment.onCreate(activity);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void onDestroy(final Activity activity) {
        if (mPayment != null) {
            mPayment.onDestroy(activity);
        }
    }

    public void onNewIntent(final Activity activity) {
        if (mPayment != null) {
            mPayment.onNewIntent(activity);
        }
    }

    public void onPause(final Activity activity) {
        if (mPayment != null) {
            mPayment.onPause(activity);
        }
    }

    public void onRestart(final Activity activity) {
        if (mPayment != null) {
            mPayment.onRestart(activity);
        }
    }

    public void onResume(final Activity activity) {
        if (mPayment != null) {
            mPayment.onResume(activity);
        }
    }

    public void onStart(final Activity activity) {
        if (mPayment != null) {
            mPayment.onStart(activity);
        }
    }

    public void onStop(final Activity activity) {
        if (mPayment != null) {
            mPayment.onStop(activity);
        }
    }

    /**
     * A malformed json string is logged and no payment starts; otherwise the parsed object goes
     * straight to the implementation.
     */
    public static void pay(String json) {
        try {
            final JSONObject args = new JSONObject(json);
            getInstance().mPayment.pay(args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports enable as false. musicOn is added only when the loaded implementation is an
     * instance of the operator class, giving for example {"enable":false,"musicOn":true}. If that
     * class cannot be found, or mPayment is null, the result is just {"enable":false}.
     */
    public static String getMusicInfo() {
        JSONObject musicInfo = new JSONObject();
        try {
            if (Class.forName("net.dalmetro.pay.operator.operatorPay").isInstance(getInstance().mPayment)) {
                try {
                    musicInfo.put("enable", false);
                    musicInfo.put("musicOn", getInstance().mPayment.isMusicEnable());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    musicInfo.put("enable", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            try {
                musicInfo.put("enable", false);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return musicInfo.toString();
    }

    public static void moreGame() {
        getInstance().mPayment.moreGame(Cocos2dxHelper.getActivity());
    }

    public static String getPlatformId() {
        return getInstance().mPayment.getPlatformId();
    }


    public static void exitGame() {
        getInstance().mPayment.onExit(Cocos2dxHelper.getActivity());
    }

    public static void init(String json) {
        try {
            final JSONObject extraData = new JSONObject(json);
            // Passes the activity that Cocos2dxHelper reports, together with the parsed extra
            // data.
            getInstance().mPayment.init(Cocos2dxHelper.getActivity(), extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onPayEnd(final JSONObject result) {
        // The script runs on the GL thread, not on the caller's thread. For a result {"code":"0"},
        // the evaluated script is PurchaseAndroid.onPayResult("{\"code\":\"0\"}").
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Escape backslashes before quotes so the JSON survives inside a JS string literal
                Cocos2dxJavascriptJavaBridge.evalString("PurchaseAndroid.onPayResult(\"" + result.toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"") + "\")");
            }
        });
    }

    public static void onGameExit(final JSONObject result) {
        // Uses the same escaping and threading as onPayEnd, but sends the result to
        // PurchaseAndroid.onGameExit.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Escape backslashes before quotes so the JSON survives inside a JS string literal
                Cocos2dxJavascriptJavaBridge.evalString("PurchaseAndroid.onGameExit(\"" + result.toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"") + "\")");
            }
        });
    }
}
