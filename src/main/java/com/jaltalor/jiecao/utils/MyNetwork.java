/*
 * Downloads a URL's body with an HTTP GET into a byte array, and checks whether the device has a
 * connected active network. getDataFromNet opens the connection and, only on a 200 status, wraps
 * the input in an 8 KB buffer. It hands that stream to readStream, which copies it in 1 KB chunks
 * and closes it.
 */
package com.jaltalor.jiecao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyNetwork {
	public static final String TAG = "MyNetwork";
	public static final int BUFFER_SIZE = 8 * 1024;

	public static byte[] getDataFromNet(String url) {
		byte[] data = null;
		HttpURLConnection urlConnection = null;
		try {
			URL urlObj = new URL(url);
			urlConnection = (HttpURLConnection) urlObj.openConnection();
			urlConnection.setConnectTimeout(5 * 1000);
			urlConnection.setRequestMethod("GET");
			// This call sends the request; non-200 statuses, malformed URLs and I/O errors all
			// leave data null.
			int responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = new BufferedInputStream(urlConnection.getInputStream(), BUFFER_SIZE);
				data = readStream(in);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after readStream has already closed the stream.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return data;
	}

	public static byte[] readStream(InputStream in) {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = in.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			bout.flush();
			bout.close();
			in.close();
			return bout.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "read stream error occurs");
			// Null here reaches getDataFromNet's caller as a failed download.
			return null;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectManager.getActiveNetworkInfo();
		return ((info != null) && info.isAvailable() && info.isConnected());
	}
}
