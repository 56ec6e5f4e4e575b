/*
 * Opens one recommended item's link with an ACTION_VIEW intent when its row is clicked, starting
 * the activity through the view's context.
 */
package com.bratevel.reader.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bratevel.reader.model.RecommendItem;

class SettingItemClickListener implements View.OnClickListener {

	private final SettingView view;
	private final RecommendItem item;

	SettingItemClickListener(SettingView view, RecommendItem item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl())));
	}
}
