/*
 * Fetches text from the configured server and turns a JSON array into RecommendItem objects. read
 * does blocking network I/O, which is why its callers run on their own threads. parseItems is
 * static, so it needs no instance.
 */
package com.bratevel.reader.data;

import com.bratevel.reader.model.RecommendItem;
import com.bratevel.reader.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class DataService {

	public String read(String query) throws IOException {
		// The query is appended as is to serverUrl, which ends in a slash, so "recommend" becomes
		// the server base plus recommend. Callers must encode their parameters themselves.
		try (InputStream in = new URL(AppConfig.serverUrl + query).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	public static ArrayList<RecommendItem> parseItems(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		ArrayList<RecommendItem> items = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			// Every key is required: a missing key or a wrong type throws JSONException and loses
			// the whole list, not just that element.
			items.add(new RecommendItem(item.getInt("type"), item.getString("name"), item.getString("description"), item.getString("image"), item.getString("link")));
		}
		return items;
	}
}
