/*
 * The main-thread end of a registration. On "ok" it clears the form, shows a toast, marks the data
 * for refresh and tells the listener. Any other reply text becomes the status.
 */
package com.bratevel.reader.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bratevel.reader.util.AppConfig;

class RegisterHandler extends Handler {

	private final RegisterView view;

	RegisterHandler(RegisterView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if ("ok".equals(msg.obj)) {
			RegisterView.clearForm(view);
			Toast.makeText(view.getContext(), "注册成功", Toast.LENGTH_SHORT).show();
			AppConfig.needRefresh = true;
			view.listener.onRegisterSuccess();
		} else {
			view.statusText.setText((String) msg.obj);
		}
		// Runs on every reply, so the button is enabled again after both success and refusal.
		view.registerButton.setEnabled(true);
	}
}
