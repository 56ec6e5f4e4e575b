/*
 * Shows the account detail that UserDetailThread posts. A null detail means the fetch failed, and
 * then only the loading text changes.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class SettingUiHandler extends Handler {

	private final SettingView view;

	SettingUiHandler(SettingView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject detail = (JSONObject) msg.obj;
		if (detail == null) {
			view.loadingText.setText("获取用户信息失败");
			return;
		}
		// optString gives an empty string for a missing key, and a numeric level such as 1 shows
		// as "1".
		view.nameText.setText("账号：" + detail.optString("name"));
		view.emailText.setText("Email：" + detail.optString("email"));
		view.levelText.setText("等级：" + detail.optString("level"));
		// An empty loading text marks the load as done; the tests wait on this.
		view.loadingText.setText("");
	}
}
