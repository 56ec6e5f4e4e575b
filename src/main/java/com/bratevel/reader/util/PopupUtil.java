package com.bratevel.reader.util;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupUtil {

	public static PopupWindow createPopup(View view) {
		// The final true makes the popup focusable, so it receives key input such as Back.
		return new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
	}
}
