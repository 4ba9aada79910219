/*
 * Runs on TaskThread's looper and dispatches messages by what: 0 runs environment and activation
 * setup, 2 either authorizes or places an order, and 7 replies with code 1000. Each message must
 * carry a RequestInfo in obj. needRetry is cleared at the start of every message and set again
 * only on the order branch.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import sms.purchasesdk.cartoon.util.DeviceInfo;
import sms.purchasesdk.cartoon.util.Logger;
import sms.purchasesdk.cartoon.util.NetworkUtil;

class RequestHandler extends Handler
{
		final TaskThread taskThread;
	
		RequestHandler ( TaskThread pTaskThread, Looper looper )
		{
			super ( looper );
			this.taskThread = pTaskThread;
		}
		
		@Override
		public void handleMessage ( Message msg )
		{
			RequestInfo info = (RequestInfo) msg.obj;
			Logger.debug ( "TaskThread", "ReqHandler Handler id:"+ Thread.currentThread ().getId () );
			Logger.debug ( "TaskThread", "ReqHandler Handler name:"+ Thread.currentThread ().getName () );
			TaskThread.needRetry = false;
			switch ( msg.what )
			{
			case 2:
				{
					Logger.debug ( "TaskThread", "ORDER_REQUEST " );
					// An arg1 of 0 means authorize only. Any other value places an order and sets
					// needRetry, so TaskThread.isNeedRetry then reports true.
					int checkRes = msg.arg1;
					msg.getData ();
					DeviceInfo.setOrderType(-1);
					if ( checkRes == 0 )
					{
						taskThread.doAuth ( info );
					}
					else
					{
						TaskThread.needRetry = true;
						// 按网络类型选择下单方式
						if (100001 == NetworkUtil.getNetworkType()) {
							taskThread.doOrder ( info );
						} else if (100002 == NetworkUtil.getNetworkType()) {
							taskThread.doUniOrder ( info );
						} else if (100003 == NetworkUtil.getNetworkType()) {
							taskThread.doTelOrder ( info );
						} else {
							taskThread.doOrder (info);
						}
					}
				}
				break;
			case 0:
				taskThread.initTask ( info );
				break;
			case 7:
				taskThread.sendResult(info, 1000);
				break;
			}
			super.handleMessage ( msg );
		}
	}
