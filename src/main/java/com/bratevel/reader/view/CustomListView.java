/*
 * Watches raw touch events for a downward drag that starts while the list is at its top and
 * reports it to a RefreshListener. Every event is still passed on to ListView, so normal scrolling
 * and clicks keep working.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

// Calls reload() on a pull down from the top.
public class CustomListView extends ListView {

	private RefreshListener refreshListener;
	/**
	 * Holds the Y of the last ACTION_DOWN made at the top, or -1 when the press began below the
	 * top.
	 */
	private float downY = -1;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// canScrollVertically(-1) is true when there is content above, so only presses at the
			// top record a start point.
			downY = canScrollVertically(-1) ? -1 : event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0 && event.getY() - downY > 100) {
			// This needs more than 100 pixels of downward travel: down at y 9 and up at y 300 is
			// 291 and triggers. refreshListener must be set before such a gesture.
			refreshListener.reload();
		}
		return super.onTouchEvent(event);
	}
}
