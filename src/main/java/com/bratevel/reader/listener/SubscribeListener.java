/*
 * Callbacks from the subscription list: a login request and a clicked item.
 */
package com.bratevel.reader.listener;

import com.bratevel.reader.model.RecommendItem;

public interface SubscribeListener {

	void onLogin();

	void onItemClick(RecommendItem item);
}
