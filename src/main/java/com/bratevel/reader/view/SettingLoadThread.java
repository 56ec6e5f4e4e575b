/*
 * A background loader for the recommended list. It fetches and parses the list, caches the raw
 * JSON under the data folder and posts the parsed items to the view's handler.
 */
package com.bratevel.reader.view;

import com.bratevel.reader.data.DataService;
import com.bratevel.reader.util.AppConfig;
import com.bratevel.reader.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

class SettingLoadThread extends Thread {

	private final SettingView view;
	private final DataService loader;

	SettingLoadThread(SettingView view, DataService loader) {
		this.view = view;
		this.loader = loader;
	}

	@Override
	public void run() {
		try {
			String json = loader.read("recommend");
			ArrayList items = DataService.parseItems(json);
			// The save comes after a successful parse, so the cache only ever holds JSON that
			// parsed. It is the server's text re-encoded as UTF-8.
			FileUtil.saveFile(new ByteArrayInputStream(json.getBytes("UTF-8")), AppConfig.getDataDir() + "/json");
			view.handler.obtainMessage(0, items).sendToTarget();
		} catch (Exception e) {
			// Any network, parse or file failure ends the thread without a message, so the view is
			// not told.
			e.printStackTrace();
		}
	}
}
