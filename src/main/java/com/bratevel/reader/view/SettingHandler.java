/*
 * Receives on the main thread the recommended list that SettingLoadThread posts, keeps it in the
 * view's items field and has the view show it.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class SettingHandler extends Handler {

	private final SettingView view;

	SettingHandler(SettingView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.items = (ArrayList) msg.obj;
		SettingView.showOnlineItems(view, view.items);
	}
}
