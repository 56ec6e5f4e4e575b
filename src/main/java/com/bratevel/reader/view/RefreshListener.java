/*
 * Called by CustomListView when a pull-down from the top is released.
 */
package com.bratevel.reader.view;

public interface RefreshListener {

	void reload();
}
