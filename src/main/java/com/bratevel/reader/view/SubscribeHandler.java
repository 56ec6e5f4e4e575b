/*
 * Finishes a subscription load on the main thread. A null from SubscribeLoadThread means failure,
 * and a list replaces the adapter's rows.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratevel.reader.util.AppConfig;

import java.util.ArrayList;

class SubscribeHandler extends Handler {

	private final SubscibeView view;

	SubscribeHandler(SubscibeView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Also after a failure, so that a pull can retry.
		view.listView.setEnabled(true);
		// The failure text is set first and replaced only when a list arrived.
		view.loadingText.setVisibility(View.VISIBLE);
		view.loadingText.setText("加载失败，下拉重试");
		if (msg.obj != null) {
			view.items = (ArrayList) msg.obj;
			view.adapter.setItems(view.items);
			// Cleared only after a successful load.
			AppConfig.needRefresh = false;
			view.loadingText.setText("暂无订阅");
			// The message stays visible only for an empty list.
			view.loadingText.setVisibility(view.items.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
