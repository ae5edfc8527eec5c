/*
 * Builds a URL-encoded form body from name-value pairs and sends it through HttpUtils.post.
 */
package com.jaltalor.jiecao.url;

import com.jaltalor.jiecao.utils.HttpUtils;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpUrl {

	/**
	 * Posts params as a UTF-8 form and returns the reply's body. A null value is sent empty. Any
	 * failure gives "", which every caller trims.
	 */
	public static String httpPost(String url, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				// The separator goes before every pair but the first: e.g. a=1 and b="x y" give
				// a=1&b=x+y.
				if (form.length() > 0) {
					form.append('&');
				}
				String value = pair.getValue() == null ? "" : pair.getValue();
				// Names and values are encoded separately, so an & or = inside a value cannot
				// split the pair.
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			return HttpUtils.post(url, "application/x-www-form-urlencoded; charset=UTF-8",
					form.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
