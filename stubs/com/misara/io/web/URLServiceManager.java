package com.misara.io.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's com.misara.io.web.URLServiceManager, which can't be had: keeps each
 * manager's host URL and runs named queries (NQS) on that host's database web service over HTTP.
 */
public class URLServiceManager {
	private static final Map hostURLs = new Hashtable();

	/**
	 * Keeps the options' "hostURL" under the id.
	 */
	public static void defineManager(String id, Map options) {
		hostURLs.put(id, options.get("hostURL"));
	}

	/**
	 * Posts the query's name and its NQS variables, form-encoded, to the service path on the id's
	 * host. The answer holds a row a line, its fields form-encoded and joined by '&'; it comes
	 * back as a List of Lists of Strings. An answer other than 200 throws its text.
	 */
	public static List runNamedQuery(String id, String servicePath, String queryName, Map variables) throws IOException {
		final StringBuilder form = new StringBuilder("query=" + URLEncoder.encode(queryName, StandardCharsets.UTF_8));
		for (Iterator keys = variables.keySet().iterator(); keys.hasNext();) {
			final Object key = keys.next();
			form.append('&').append(URLEncoder.encode(key.toString(), StandardCharsets.UTF_8))
				.append('=').append(URLEncoder.encode(variables.get(key).toString(), StandardCharsets.UTF_8));
		}
		final HttpURLConnection connection = (HttpURLConnection) new URL(hostURLs.get(id) + servicePath).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException(new String(connection.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
		}
		final List rows = new ArrayList();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			final List row = new ArrayList();
			for (String field : line.split("&", -1)) {
				row.add(URLDecoder.decode(field, StandardCharsets.UTF_8));
			}
			rows.add(row);
		}
		return rows;
	}
}
