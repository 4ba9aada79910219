/*
 * Connects a single-player recharge SDK to the game's PayInterface. onCreate must run before pay,
 * onExit or onDestroy, because it sets mContext, gets the SingleOperateCenter singleton those
 * methods use, and registers the recharge listener. pay forwards a price and a title to the SDK on
 * the UI thread. The SDK then reports back through the listener, which builds a JSON object with
 * payRes 1 (goods delivered) or 2 (recharge failed) and hands it to PayHelper.onPayEnd. The
 * remaining lifecycle hooks other than onExit and onDestroy are empty.
 */
package net.dalmetro.pay.m4399;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import java.util.HashMap;

import net.dalmetro.pay.PayHelper;
import net.dalmetro.pay.PayInterface;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class m4399Pay implements PayInterface {

    public static final String TAG = "cocos pay";
    private Activity mContext;
    private static String apporderid;
    private static String productCode;
    private HashMap<String, String> purchaseIdMap = new HashMap<String, String>();

    SingleOperateCenter mOpeCenter;
    SharedPreferences mSp;
    OperateCenterConfig mOpeConfig;


    public m4399Pay() {

    }

    @Override
    public void init(Activity context, JSONObject extraData) {
        Log.e(TAG, "start init");
    }

    @Override
    public void onCreate(Activity context) {
        mContext = context;

        mOpeCenter = SingleOperateCenter.getInstance();

        new OperateCenterConfig.Builder(mContext)
                .setDebugEnabled(false)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSupportExcess(false)      //是否支持超额充值
                .setGameKey("YOUR_GAME_KEY")                      //游戏的唯一标识
                .setGameName("死亡日记")
                .build();

        SingleOperateCenter.SingleRechargeListener listener = new SingleOperateCenter.SingleRechargeListener() {

            @Override
            public synchronized boolean notifyDeliverGoods(boolean paySuccess, RechargeOrder order) {
                //单机游戏在这里发放物品
                Log.d(TAG, "单机充值发放物品, [" + order + "]");
                if (!paySuccess) {
                    return false;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("payRes",1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PayHelper.onPayEnd(result);
                return true;
            }

            @Override
            public void onRechargeFinished(boolean isSuccess, String msg) {
                Log.e(TAG,"msg is "+msg);

                if (!isSuccess){
                    JSONObject result = new JSONObject();
                    try {
                        result.put("payRes",2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG,"recharge finishied result is "+result);
                    PayHelper.onPayEnd(result);
                }

            }

        };

        mOpeCenter.init(mContext, listener);

    }

    @Override
    public void onExit(Activity context) {
        // Game exit is signalled to PayHelper with an empty JSON object before the SDK is torn
        // down.
        PayHelper.onGameExit(new JSONObject());
        mOpeCenter.destroy();
    }

    @Override
    public void onStop(Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onStart(Activity context) {

    }

    @Override
    public void onDestroy(Activity context) {
        mOpeCenter.destroy();
    }

    @Override
    public void onRestart(Activity context) {

    }

    @Override
    public void onNewIntent(Activity context) {

    }

    @Override
    public void moreGame(Activity context) {

    }

    @Override
    public void pay(final JSONObject args) {
        Log.v(TAG, "payinfo 4399 start ");

        // The recharge is posted to the Cocos activity's UI thread, so the SDK is always invoked
        // there whatever thread calls pay; pay itself returns before the recharge starts.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mOpeCenter.recharge(mContext, args.getString("price"), args.getString("title"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for every request, so this platform never claims an activity result.
        return false;
    }

    @Override
    public boolean isMusicEnable() {
        return false;
    }

    @Override
    public String getPlatformId() {
        return "";
    }

}
