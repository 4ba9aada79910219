// Stand-in for the 4399 payment SDK (billing, not part of this project). A recharge answers
// unpaid; only a test's own call to setPaid turns paid on. After destroy, or before init, a
// recharge does nothing.
package cn.m4399.operate;

import android.content.Context;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {

    private static SingleOperateCenter sInstance;

    private SingleRechargeListener mListener;
    private boolean mPaid;

    public interface SingleRechargeListener {
        boolean notifyDeliverGoods(boolean paySuccess, RechargeOrder order);

        void onRechargeFinished(boolean isSuccess, String msg);
    }

    public static synchronized SingleOperateCenter getInstance() {
        if (sInstance == null) {
            sInstance = new SingleOperateCenter();
        }
        return sInstance;
    }

    public void init(Context context, SingleRechargeListener listener) {
        mListener = listener;
    }

    /** For tests only: whether a recharge is paid. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public void recharge(Context context, String price, String title) {
        if (mListener == null) {
            Log.w("SingleOperateCenter", "recharge without init");
            return;
        }
        RechargeOrder order = new RechargeOrder(price, title);
        if (mPaid) {
            mListener.notifyDeliverGoods(true, order);
            mListener.onRechargeFinished(true, "paid " + order);
        } else {
            mListener.onRechargeFinished(false, "unpaid: no billing service in this build");
        }
    }

    public void destroy() {
        mListener = null;
    }
}
