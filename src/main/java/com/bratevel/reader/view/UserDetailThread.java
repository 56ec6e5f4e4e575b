/*
 * Fetches the detail of the logged-in account off the main thread. It always posts the result to
 * the view's uiHandler, with null on any failure.
 */
package com.bratevel.reader.view;

import com.bratevel.reader.user.UserManager;
import com.bratevel.reader.util.UserPreferences;

import org.json.JSONObject;

class UserDetailThread extends Thread {

	private final SettingView view;

	UserDetailThread(SettingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		JSONObject detail = null;
		try {
			detail = UserManager.getInstance().getUserDetail(UserPreferences.getLoginUser(view.getContext()).getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posting even after a failure lets SettingUiHandler show its error text.
		view.uiHandler.obtainMessage(0, detail).sendToTarget();
	}
}
