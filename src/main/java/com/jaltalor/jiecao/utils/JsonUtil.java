/*
 * Reads a whole file into a string using the platform default charset, then parses it as a JSON
 * object. Any exception while opening, reading or parsing makes the method return null.
 */
package com.jaltalor.jiecao.utils;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class JsonUtil {


	public static JSONObject getJsonFromFile(String filepath) {
		JSONObject jObject = null;
		try {
			File configFile = new File(filepath);
			FileInputStream is = new FileInputStream(configFile);
			int size = is.available();
			byte[] buffer = new byte[size];
			StringBuilder sb = new StringBuilder("");
			int hasRead = 0;
			while ((hasRead = is.read(buffer)) > 0) {
				String temp = new String(buffer, 0, hasRead);
				sb.append(temp);
			}
			is.close();
			jObject = new JSONObject(sb.toString());
		} catch (Exception e) {
		}
		return jObject;
	}

}
