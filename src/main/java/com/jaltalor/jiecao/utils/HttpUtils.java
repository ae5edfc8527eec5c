package com.jaltalor.jiecao.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {
	private static final String BOUNDARY = "----jieCaoFormBoundary";
	private static final String LINE_END = "\r\n";

	/**
	 * Posts the fields and, when file is not null, the file as one multipart/form-data request.
	 * Returns the reply's body, or "" on any failure.
	 */
	public static String fileUpload(Map<String, String> fields, File file, String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (Map.Entry<String, String> field : fields.entrySet()) {
				String value = field.getValue() == null ? "" : field.getValue();
				out.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END
						+ "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
						+ value + LINE_END).getBytes("UTF-8"));
			}
			if (file != null) {
				out.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				byte[] buffer = new byte[MyNetwork.BUFFER_SIZE];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				out.write(LINE_END.getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] data = MyNetwork.readStream(conn.getInputStream());
				if (data != null) {
					return new String(data, "UTF-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
	}
}
