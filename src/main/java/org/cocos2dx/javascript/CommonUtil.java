/*
 * Static helpers the game calls for locale, store and browser navigation, device identifiers,
 * manifest meta-data, MD5 hashing and TalkingData tracking; the td* methods are native. Helpers
 * that read sContext need init to have run first. The others go through
 * Cocos2dxHelper.getActivity() instead, so they need the Cocos activity to exist. Most lookup
 * failures are caught and become an empty string, zero or null instead of an exception.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CommonUtil {


	/**
	 * Set by init. gotoMarketDetail, gotoMarket, getIMEI and both meta-data readers dereference
	 * it, so calling any of them before init throws NullPointerException.
	 */
	public static Context sContext = null;


	public static void init(Context context) {
		sContext = context;
	}

	//获取当前系统语言
	public static String getLocaleLanguage() {
		// Chinese is mapped to script tags: "zh" with country CN gives "zh-Hans", TW or HK gives
		// "zh-Hant", and any other country keeps plain "zh". Every other language passes through
		// as its code, e.g. "en".
		String localeLanguageCode = Locale.getDefault().getLanguage();
		if ("zh".equals(localeLanguageCode)) {
			//是否是中文
			if ("CN".equals(getLocaleCountryCode())) {
				localeLanguageCode = "zh-Hans";
			} else if ("TW".equals(getLocaleCountryCode()) || "HK".equals(getLocaleCountryCode())) {
				localeLanguageCode = "zh-Hant";
			}
		}
		return localeLanguageCode;
	}

	public static String getLocaleCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public static void gotoUrl(final String url) {
		// No check is made that an app can handle the URL, so a scheme nothing handles makes
		// startActivity throw ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		Cocos2dxHelper.getActivity().startActivity(intent);
	}

	/**
	 * 手机MAC地址
	 */
	public static String getMacAddress() {
		// An exception, or a null manager, connection info or address, all fall through to an
		// empty string.
		try {
			WifiManager wifiManager = (WifiManager) Cocos2dxHelper.getActivity().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					String macAdd = wifiInfo.getMacAddress();
					if (macAdd != null) {
						return macAdd;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void gotoMarketDetail() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + sContext.getPackageName()));
		// The market scheme is tried first. If nothing resolves it, the same intent is pointed at
		// the store's web page so a browser can open it, and if that resolves to nothing too, the
		// call does nothing.
		if (intent.resolveActivity(sContext.getPackageManager()) != null) {
			sContext.startActivity(intent);
		} else {
			//如果没有应用市场, 跳转到默认浏览器
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + sContext.getPackageName()));
			if (intent.resolveActivity(sContext.getPackageManager()) != null) {
				sContext.startActivity(intent);
			}
		}
	}

	public static void gotoMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pname:" + sContext.getPackageName()));
		// If no app handles the market scheme, nothing happens; unlike gotoMarketDetail there is
		// no web fallback.
		if (intent.resolveActivity(sContext.getPackageManager()) != null) {
			sContext.startActivity(intent);
		}
	}

	/**
	 * 获取文件外部存储路径
	 */
	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	/**
	 * 设备IMEI号
	 * 需要权限 READ_PHONE_STATE
	 */
	public static String getIMEI() {
		TelephonyManager telephonyManager = (TelephonyManager)sContext.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		// A null device id becomes "", so callers always get a string.
		if (deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}


	public static String getMetaData(String key) {
		String val = "";
		try {
			ApplicationInfo appInfo = sContext.getPackageManager()
					.getApplicationInfo(sContext.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getString returns null for an absent key, so val can come back null; the
			// initial "" survives only when the package lookup fails.
			val = appInfo.metaData.getString(key);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return val;

	}

	public static int getMetaDataInt(String key) {
		int val = 0;
		try {
			ApplicationInfo appInfo = sContext.getPackageManager()
					.getApplicationInfo(sContext.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for an absent key, so a missing entry and a failed package
			// lookup both give 0.
			val = appInfo.metaData.getInt(key);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return val;
	}

	public static String md5(String str) {
		String md5 = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes());

			// 获取摘要字节数组
			byte[] byteArray = md.digest();

			// 转为两位十六进制字符串
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < byteArray.length; i++) {
				// Each byte is masked to 0..255 and written as two hex digits. toHexString drops a
				// leading zero, so byte 0x0A gives "a" and is padded to "0a", keeping the 16-byte
				// digest at 32 characters.
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
					hexString.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
				else
					hexString.append(Integer.toHexString(0xFF & byteArray[i]));
			}
			md5 = hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return md5;
	}

	public static String deviceIPAddress() {
// 获取wifi服务
		WifiManager wifiManager = (WifiManager) Cocos2dxHelper.getActivity().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return String.format("%d.%d.%d.%d", ipAddress & 0xFF, (ipAddress >> 8) & 0xFF,
				(ipAddress >> 16) & 0xFF, (ipAddress >> 24) & 0xFF);
	}


	private static String intToIp(int i) {

		// Uses the same low-byte-first order as deviceIPAddress. Because >> binds tighter than &,
		// the last term equals (i >> 24) & 0xFF.
		return (i & 0xFF) + "." +
				((i >> 8) & 0xFF) + "." +
				((i >> 16) & 0xFF) + "." +
				(i >> 24 & 0xFF);
	}

	// 获取ip地址
	private static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback address in enumeration order, which may be an IPv6
			// address. It returns null when there is none or the interfaces cannot be listed.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("IpAddress", ex.toString());
		}
		return null;
	}


	public static native void tdSetAccount();


	public static void tdCPA() {
		// The channel id comes from manifest meta-data and is passed as a decimal string, "0" when
		// the entry is absent.
		int channelId = CommonUtil.getMetaDataInt("channelId");
		TalkingDataAppCpa.init(Cocos2dxHelper.getActivity(), "YOUR_TALKINGDATA_APP_ID", channelId + "");
	}

	public static native void tdOnChargeRequest(String orderId,String iId, float currencyAmount,String cType, float virtualCurrencyAmount,String pay_method);

	public static native void tdOnChargeSuccess(String orderId);

	public static native void tdOnPayFailed(String orderId,String iId, String cType,String failedCause, String errorCode);


	public static native void tdOnPurchase(String item, int itemNumber, float priceInVirtualCurrency);


	public static native void tdOnUse(String item, int itemNumber);



	public void updateversion(String url){
		Log.i("cocos","开始更新  "+url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// url is used as a local file path, not a web address: the file goes as a file URI to
		// whichever activity handles the APK MIME type. This method, unlike the rest, needs an
		// instance.
		intent.setDataAndType(Uri.fromFile(new File(url)),
				"application/vnd.android.package-archive");
		Cocos2dxHelper.getActivity().startActivity(intent);
	}
}
