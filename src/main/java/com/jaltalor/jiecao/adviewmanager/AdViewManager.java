/*
 * Loads a daily ad configuration into the static adData table on a background thread. initData
 * keeps the context, then reads the "MyAdData" preferences on a new thread. It reuses the cached
 * JSON when the stored day matches today and the cache is non-empty, and downloads otherwise. Each
 * array element fills one row of adData with four ints in jsonKeyArray order. Until the thread
 * finishes, adData holds zeros.
 */
package com.jaltalor.jiecao.adviewmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltalor.jiecao.utils.MyNetwork;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdViewManager {

	public static final String spName = "MyAdData";
	
	/**
	 * Row i is array element i; columns follow jsonKeyArray: status, step, maxnum, topstatus.
	 */
	public static int[][] adData = new int[5][4];
	
	public static final String[] keyArray = new String[]{"Date", "result"};
	
	/**
	 * The base is read from the jiecao.api system property when the class loads, with a built-in
	 * default.
	 */
	private static String url = System.getProperty("jiecao.api", "http://ads.example") + "/Home/Advert/index";

	private static String offStatuKey = "status";			//开关状态
	private static String stepKey = "step";
	private static String maxnumKey = "maxnum";				//最大广告限额
	private static String topicstatuKey = "topstatus";
	
	private static String [] jsonKeyArray = new String[]{offStatuKey, stepKey, maxnumKey, topicstatuKey};

	private static Context context;
	private static SharedPreferences sp;
	
	@SuppressLint("SimpleDateFormat")
	public static void initData(Context context){
		AdViewManager.context = context;
		
		new Thread(){
			public void run() {
				sp = AdViewManager.context.getSharedPreferences(spName, Context.MODE_PRIVATE);
				
				String date = sp.getString(keyArray[0], "");
				String json = "";
				
				Date now = new Date(System.currentTimeMillis());
				// The day key is month and day only, e.g. "03-07".
				String nowDate = new SimpleDateFormat("MM-dd").format(now);
				if (date.equals(nowDate)) {
					json = sp.getString(keyArray[1], "");
					
					// A matching day with an empty cache still downloads again.
					if (json.equals("")) {
						json = downAdData();
					}
				}else {
					json = downAdData();
				}
				
				try {
					// An empty or malformed string, such as the "" from a failed download, throws
					// here, so nothing is cached and the next call downloads again. A missing key
					// throws mid-loop and keeps the rows already written.
					JSONArray jsonArray = new JSONArray(json);
					
					for (int i = 0; i < jsonArray.length(); i++) {
						
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						
						for (int j = 0; j < jsonKeyArray.length; j++) {
							adData[i][j] = jsonObj.getInt(jsonKeyArray[j]);
						}
					}
					
					// Only a config that parses is kept for the day.
					sp.edit().putString(keyArray[1], json).commit();
					// The JSON and the date are saved in two separate commits.
					sp.edit().putString(keyArray[0], nowDate).commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	private static String downAdData(){
		String ret = "";
		
		byte[] bytes = MyNetwork.getDataFromNet(url);
		if (bytes != null) {
			// A null response leaves ret as "", which the parse in initData rejects; bytes are
			// decoded with the platform default charset.
			ret = new String(bytes);
		}
		
		return ret;
	}
	
}
