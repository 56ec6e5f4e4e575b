/*
 * Global mutable settings: the server base URL, a refresh flag and the data folder on external
 * storage.
 */
package com.bratevel.reader.util;

import android.os.Environment;

public class AppConfig {

	/**
	 * Set to true after a registration and to false after a subscription list loads.
	 */
	public static boolean needRefresh = true;
	public static String serverUrl = "http://127.0.0.1:8087/";

	public static String getDataDir() {
		return Environment.getExternalStorageDirectory() + "/reader";
	}
}
