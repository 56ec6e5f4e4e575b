/*
 * A white TextView with fixed app name and version text.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

class AboutView extends TextView {

	AboutView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setText("阅读器 1.0");
	}
}
