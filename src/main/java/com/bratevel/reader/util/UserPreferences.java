/*
 * Keeps the login in the private "user" SharedPreferences file; a stored name is what marks
 * someone as logged in.
 */
package com.bratevel.reader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratevel.reader.model.User;

public class UserPreferences {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public static User loadUser(Context context) {
		// Never returns null; with no stored name, the User holds a null name.
		return new User(getPreferences(context).getString("name", null));
	}

	public static User getLoginUser(Context context) {
		User user = loadUser(context);
		// Turns a null-name User into null, so callers test the login state with a null check.
		return user.getName() == null ? null : user;
	}

	public static void saveUser(Context context, String name, String password, String email) {
		// A null value removes its key, so saving a null name logs out. apply writes in the
		// background, but later reads in this process already see the new values.
		getPreferences(context).edit().putString("name", name).putString("password", password).putString("email", email).apply();
	}
}
