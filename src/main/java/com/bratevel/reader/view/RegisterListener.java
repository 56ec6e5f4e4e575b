/*
 * Tells the host that a registration succeeded and the user is saved.
 */
package com.bratevel.reader.view;

public interface RegisterListener {

	void onRegisterSuccess();
}
