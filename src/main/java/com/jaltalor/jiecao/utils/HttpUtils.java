/*
 * Builds multipart/form-data bodies in memory and posts them over HttpURLConnection, returning the
 * reply as UTF-8 text. fileUpload writes one text part per map entry, then an optional binary part
 * named "file", then the closing delimiter, and passes the finished bytes to post, which makes the
 * request. Both methods catch every exception and report failure only as an empty string, so
 * callers cannot tell a failed request from an empty reply.
 */
package com.jaltalor.jiecao.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {
	/**
	 * One fixed delimiter serves every part and the Content-Type header that fileUpload passes to
	 * post: each part opens with "--" plus it, and the body ends with it plus "--".
	 */
	private static final String BOUNDARY = "----jieCaoFormBoundary";
	private static final String LINE_END = "\r\n";

	/**
	 * Posts the fields and, when file is not null, the file as one multipart/form-data request.
	 * Returns the reply's body, or "" on any failure.
	 */
	public static String fileUpload(Map<String, String> fields, File file, String url) {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				// Java string concatenation would write a null value as the text "null", so null
				// is sent as an empty part instead.
				String value = field.getValue() == null ? "" : field.getValue();
				body.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END
						+ "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
						+ value + LINE_END).getBytes("UTF-8"));
			}
			if (file != null) {
				body.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
				// The file's bytes are written into the in-memory body before any connection is
				// opened, so the whole upload is held in memory at once.
				body.write(MyNetwork.readStream(new FileInputStream(file)));
				// This CRLF ends the binary data so that the closing delimiter starts on its own
				// line.
				body.write(LINE_END.getBytes("UTF-8"));
			}
			// The closing delimiter is always written, so a map with no entries and a null file
			// still gives a well-formed empty multipart body.
			body.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			return post(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Posts body with the given content type and returns the reply's body as UTF-8 text; any
	 * failure, a status other than 200 included, gives "".
	 */
	public static String post(String url, String contentType, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may take up to 5 s and each read up to 30 s; a timeout throws and ends in
			// the catch as "".
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			// The body must be written before getResponseCode, which sends the request; the output
			// stream cannot be opened after that.
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any other status, for example 500, skips reading the reply and falls through to "".
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] data = MyNetwork.readStream(conn.getInputStream());
				if (data != null) {
					return new String(data, "UTF-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The disconnect runs on success and on failure alike, after the return value has been
			// computed.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
	}
}
