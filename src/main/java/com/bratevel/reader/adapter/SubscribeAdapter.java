/*
 * A list adapter for recommended items. Each row uses the setting_list_item layout, with the
 * item's toString in item_name and its description in item_intro. The adapter also handles the
 * ListView's item clicks and forwards the clicked item to the listener given in setListener.
 */
package com.bratevel.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.reader.R;
import com.bratevel.reader.listener.SubscribeListener;
import com.bratevel.reader.model.RecommendItem;

import java.util.ArrayList;

public class SubscribeAdapter extends ArrayAdapter<RecommendItem> {

	private SubscribeListener listener;

	public SubscribeAdapter(Context context, ListView listView, ArrayList<RecommendItem> items) {
		// An empty list of its own is passed so that clear in setItems empties that list rather
		// than the caller's, because ArrayAdapter uses the given list as its backing store.
		super(context, R.layout.setting_list_item, R.id.item_name, new ArrayList<>());
		setItems(items);
		// The listener field is read at click time, so setListener must be called before the first
		// row click.
		listView.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(getItem(position)));
	}

	/**
	 * Replaces the whole contents; a null list leaves the adapter empty. clear and addAll each
	 * notify the list view.
	 */
	public void setItems(ArrayList<RecommendItem> items) {
		clear();
		if (items != null) {
			addAll(items);
		}
	}

	public void setListener(SubscribeListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter fills item_name from toString; this step adds the description to the
		// same row, whether the row is new or a recycled convertView.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.item_intro)).setText(getItem(position).getDescription());
		return view;
	}
}
