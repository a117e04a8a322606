package com.draratro.venue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.StreamUtils;

/**
 * One queued HTTP request with a JSON body; the answer must be a JSON object.
 */
public class HttpRequest {
	/**
	 * 1 is never dropped from a full queue; higher numbers are dropped first.
	 */
	public final int priority;
	final String method;
	final String url;
	final String data;

	public HttpRequest(int priority, String method, String url, String data) {
		this.priority = priority;
		this.method = method;
		this.url = url;
		this.data = data;
	}

	/**
	 * Sends the request and logs the parsed answer; fails on a connection error, an error status
	 * or an answer that is not a JSON object.
	 */
	public void execute() throws IOException {
		HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
		try {
			connection.setRequestMethod(method);
			// getOutputStream refuses to send a body unless output is enabled first.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			// The body is always encoded as UTF-8, which matches the charset declared in the
			// header.
			out.write(data.getBytes("UTF-8"));
			out.close();
			// getInputStream throws IOException on an error status, so an answer is read only
			// after a success.
			InputStream in = connection.getInputStream();
			String answer = new String(StreamUtils.readAll(in), "UTF-8");
			in.close();
			DebugLog.info("HttpRequest: answer " + JsonParser.parse(answer));
		} finally {
			// Runs on every path, including a failed write or a failed read.
			connection.disconnect();
		}
	}

	public String toString() {
		return method + " " + url + " (priority " + priority + ") " + data;
	}
}
