/*
 * A HandlerThread that runs purchase setup, authorization and order placement off the caller's
 * thread and answers through a reply handler. Callers must start the thread and call
 * setReplyHandler before posting work, because getRequestHandler needs the looper and every result
 * goes through replyHandler. RequestHandler invokes initTask, doAuth, the three order methods and
 * sendResult on this thread. The order methods hand a prepared reply message to a requester
 * instead of sending it themselves. authManager is static and shared: doAuth creates it and
 * doOrder and doTelOrder pass it on.
 */
package sms.purchasesdk.cartoon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import sms.purchasesdk.cartoon.auth.AuthChecker;
import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;
import sms.purchasesdk.cartoon.order.OrderManager;
import sms.purchasesdk.cartoon.order.OrderRequester;
import sms.purchasesdk.cartoon.sms.SMSReceiver;
import sms.purchasesdk.cartoon.sms.SmsSession;
import sms.purchasesdk.cartoon.util.DeviceInfo;
import sms.purchasesdk.cartoon.util.Logger;

public class TaskThread extends HandlerThread {

    static boolean needRetry = false;

    /**
     * Used only by doUniOrder.
     */
    UniOrderHelper orderHelper = new UniOrderHelper();


    /**
     * Static, so authorization state is shared across TaskThread instances; it stays null until
     * the first doAuth.
     */
    private static OrderManager authManager = null;

    public static OrderManager getAuthManager() {
        return authManager;
    }

    public TaskThread(String name) {
        super(name);
    }

    Handler replyHandler;

    public void setReplyHandler(final Handler replyHandler) {
        this.replyHandler = replyHandler;
    }

    Handler requestHandler;

    public Handler getRequestHandler() {
        // The handler is created on first use. Before start() getLooper returns null, so start()
        // must come first.
        if (requestHandler == null) {
            init();
        }
        return requestHandler;
    }

    public void init() {
        requestHandler = new RequestHandler(this, getLooper());
    }

    /**
     * Each reply uses what 0, with the result code in arg1 and the original RequestInfo in obj;
     * for example, a type-7 message yields arg1 1000.
     */
    void sendResult(final RequestInfo info, final int resultCode) {
        Message msg = replyHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = resultCode;
        msg.obj = info;
        msg.sendToTarget();
    }

    void initTask(final RequestInfo info) {
        Logger.debug("TaskThread", "init() called");

        int retcode = 0;

        Context context = DeviceInfo.getContext();
        DeviceInfo.setOrderType(-1);

        int ret = EnvironmentChecker.checkEnvironment(context);

        // Any environment code other than 1000 is sent straight back, and setup stops there.
        if (ret != 1000) {
            sendResult(info, ret);
        } else {
            SmsSession smsSession = new SmsSession();
            retcode = smsSession.checkActive();
            Logger.debug("TaskThread", "checkActive() retcode = " + retcode);
            // The reply is prepared but not sent yet. For 1104 it is handed to SMSReceiver and the
            // SMS session, which send it later. Otherwise the activation code goes into arg1 and
            // the reply is sent at once.
            Message msg = replyHandler.obtainMessage();
            msg.what = 0;
            msg.obj = info;

            // 1104: 尚未激活完成，发送激活短信
            if (retcode == 1104) {
                Logger.debug("TaskThread", "init() called 3");
                SMSReceiver.register(msg);

                String encodedImei = IdentifyApp.base64encode(DeviceInfo.getImei()
                        .getBytes());

                // A Base64 result longer than 20 characters loses its last character before it
                // goes into the SMS content; the IMSI below is trimmed the same way.
                if (encodedImei.length() > 20) {
                    encodedImei = encodedImei.substring(0, encodedImei.length() - 1);
                }

                String encodedImsi = IdentifyApp.base64encode(DeviceInfo.getImsi()
                        .getBytes());

                if (encodedImsi.length() > 20) {
                    encodedImsi = encodedImsi.substring(0, encodedImsi.length() - 1);
                }

                System.out.println("time =" + DeviceInfo.getTime());

                String smsContent = IdentifyApp.SMSContent(DeviceInfo.getTime(),
                        DeviceInfo.getAppId(), DeviceInfo.getChannelId(), encodedImei, encodedImsi
                                , DeviceInfo.getProgramId(), DeviceInfo.activationCode, DeviceInfo.activationKey,
                        DeviceInfo.getImei(), DeviceInfo.getImsi());

                Logger.debug("TaskThread", "send message: " + smsContent);
                //发送激活短信
                smsSession.sendMessage(smsContent, msg);
                Logger.debug("TaskThread", "init() called 1");
            } else {
                msg.arg1 = retcode;
                msg.sendToTarget();
            }
        }
    }

    public static boolean isNeedRetry() {
        return needRetry;
    }

    final void doAuth(final RequestInfo info) {
        Logger.debug("TaskThread", " enter auth  ");


        Message msg;
        // Created once and kept, so that doOrder and doTelOrder can pass the same instance.
        if (authManager == null) {
            authManager = new OrderManager();
        }
        // Both branches reply with what 2 and obj info. On success the status code is first set to
        // 1202, so arg1 carries 1202; otherwise arg1 carries whatever code checkAuth left.
        if (AuthChecker.checkAuth(authManager)){

            PurchaseCode.setStatusCode(1202);
            msg = replyHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = PurchaseCode.getStatusCode();
            msg.obj = info;
            msg.sendToTarget();
        } else {
            Logger.error("TaskThread", "AuthManager checkAuth ret = null"
                    + ".code=" + PurchaseCode.getStatusCode());
            msg = replyHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = PurchaseCode.getStatusCode();
            msg.obj = info;

            msg.sendToTarget();
        }

    }

    final void doOrder(final RequestInfo info) {
        Logger.debug("TaskThread", " enter order  ");
        DeviceInfo.setOrderOk(false);

        Message msg = replyHandler.obtainMessage();
        msg.what = 2;
        // arg1 starts as the current status code. The message is not sent here but handed to the
        // requester along with authManager, which is null if doAuth has not run yet.
        msg.arg1 = PurchaseCode.getStatusCode();
        msg.obj = info;

        OrderRequester.requestOrder(authManager, msg);
    }

    final void doUniOrder(final RequestInfo info) {
        Logger.debug("TaskThread", " enter uniOrder");
        DeviceInfo.setOrderOk(false);

        Message msg = replyHandler.obtainMessage();
        msg.what = 2;
        msg.arg1 = PurchaseCode.getStatusCode();
        msg.obj = info;

        // prepare runs before every requestOrder on the shared orderHelper.
        orderHelper.prepare();

        orderHelper.requestOrder(info, msg);
    }

    final void doTelOrder(final RequestInfo info) {
        Logger.debug("TaskThread", " enter telOrder  ");
        DeviceInfo.setOrderOk(false);

        Message msg = replyHandler.obtainMessage();
        msg.what = 2;
        msg.arg1 = PurchaseCode.getStatusCode();
        msg.obj = info;

        // Mirrors doOrder but goes through requestTelOrder, with the same shared authManager and
        // an unsent reply message.
        OrderRequester.requestTelOrder(authManager, msg);
    }


}
