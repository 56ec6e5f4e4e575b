/*
 * A process-wide singleton that builds the register and user queries and sends them through one
 * shared DataService. Each parameter is URL-encoded as UTF-8 before sending. Both calls block and
 * throw IOException on network failure.
 */
package com.bratevel.reader.user;

import com.bratevel.reader.data.DataService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

public class UserManager {

	private static final UserManager instance = new UserManager();
	private final DataService service = new DataService();

	public static UserManager getInstance() {
		return instance;
	}

	public String register(String account, String password, String email) throws IOException {
		// Returns the server's raw reply. RegisterThread treats "ok" as success and shows any
		// other text as the status. A null argument makes URLEncoder.encode throw.
		return service.read("register?account=" + URLEncoder.encode(account, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8"));
	}

	public JSONObject getUserDetail(String account) throws IOException, JSONException {
		// Throws JSONException if the reply is not a JSON object.
		return new JSONObject(service.read("user?account=" + URLEncoder.encode(account, "UTF-8")));
	}
}
