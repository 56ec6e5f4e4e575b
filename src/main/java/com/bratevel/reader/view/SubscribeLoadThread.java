/*
 * Loads the subscription list of the logged-in account off the main thread. It always posts to the
 * handler, with null when anything failed.
 */
package com.bratevel.reader.view;

import com.bratevel.reader.data.DataService;
import com.bratevel.reader.util.UserPreferences;

import java.net.URLEncoder;
import java.util.ArrayList;

class SubscribeLoadThread extends Thread {

	private final SubscibeView view;

	SubscribeLoadThread(SubscibeView view) {
		this.view = view;
	}

	@Override
	public void run() {
		ArrayList items = null;
		try {
			// With no one logged in, getLoginUser is null and this throws. The catch turns that
			// into a null list, just like a network error.
			String account = UserPreferences.getLoginUser(view.getContext()).getName();
			items = DataService.parseItems(new DataService().read("subscribe?account=" + URLEncoder.encode(account, "UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		view.handler.obtainMessage(0, items).sendToTarget();
	}
}
