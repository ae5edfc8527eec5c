/*
 * Reads device and network facts from Android system services and caches them in static fields, so
 * later calls skip the service lookup. The device identifier is the first parameter of every list
 * built in Personinfo, and the cached ConnectivityManager backs isConnectInternet.
 */
package com.jaltalor.jiecao.url;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class MoralTools {

	private static String IMEI = "";
	private static String OPERATORS = "";
	public static ConnectivityManager CONNECTIVITYMANAGER = null;  

	public static String getImei(Context c) {
		// The service is queried only while the cache is empty, so the first non-null context
		// fixes the value for the life of the process.
		if (c != null && TextUtils.isEmpty(IMEI)) {
			TelephonyManager telephonyManager = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = telephonyManager.getDeviceId();
			// A null, blank or all-zero identifier is replaced with fifteen zeros, which is
			// non-empty and so is cached like a real identifier.
			if (IMEI == null || IMEI.trim().length() == 0
					|| IMEI.matches("0+")) {
				IMEI = "000000000000000";
			}
		}
		if (c == null) {
			System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		}
		return IMEI;
	}

	public static String getOperators(Context c) {
		if (c != null && TextUtils.isEmpty(OPERATORS)) {
			TelephonyManager telephonyManager = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operators = telephonyManager.getSimOperatorName();
			// The operator name is cached only when it is non-empty, so a device that reports no
			// name is asked again on every call.
			if (!TextUtils.isEmpty(operators)) {
				OPERATORS = operators;
			}
		}
		return OPERATORS;
	}

	public static boolean isConnectInternet(Context context) {

		boolean isSuccess = false;
		ConnectivityManager manager = MoralTools
				.getConnectivityManager(context);
		// With no active network this is null and the result stays false; otherwise it is
		// NetworkInfo.isAvailable.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			isSuccess = info.isAvailable();
		}
		return isSuccess;
	}
	
	public static ConnectivityManager getConnectivityManager(Context c){
		// Fetched from the first non-null context and reused afterwards.
		if(c!=null && CONNECTIVITYMANAGER==null){
			CONNECTIVITYMANAGER = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return CONNECTIVITYMANAGER;
	}
}
