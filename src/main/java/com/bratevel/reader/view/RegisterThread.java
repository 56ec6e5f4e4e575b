/*
 * Runs the blocking register call off the main thread and posts the outcome, as a string, to the
 * view's handler.
 */
package com.bratevel.reader.view;

import com.bratevel.reader.util.UserPreferences;

import java.io.IOException;

class RegisterThread extends Thread {

	private final RegisterView view;
	private final String account, password, email;

	RegisterThread(RegisterView view, String account, String password, String email) {
		this.view = view;
		this.account = account;
		this.password = password;
		this.email = email;
	}

	@Override
	public void run() {
		String answer;
		try {
			answer = view.userManager.register(account, password, email);
			if ("ok".equals(answer)) {
				// The account is saved only on "ok", and before the message is posted, so the
				// handler and its listener already see the new login.
				UserPreferences.saveUser(view.getContext(), account, password, email);
			}
		} catch (IOException e) {
			// A network failure is reported as status text, just like a refusal from the server.
			answer = "网络连接失败";
		}
		view.handler.obtainMessage(0, answer).sendToTarget();
	}
}
