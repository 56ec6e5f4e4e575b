/*
 * Callbacks from the settings view that MainActivity turns into screen switches.
 */
package com.bratevel.reader.listener;

public interface SettingListener {

	void onLogoClick();

	void onLogin();
}
