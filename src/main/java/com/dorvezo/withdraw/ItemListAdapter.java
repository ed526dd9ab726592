/*
 * Base list adapter that keeps its rows in an in-memory list and refreshes the view when that list
 * changes.
 */
package com.dorvezo.withdraw;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
	public List<T> items = new ArrayList<T>(0);

	/**
	 * Null or empty input is ignored and triggers no refresh.
	 */
	public void appendItems(ArrayList<T> items) {
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * A null or empty list leaves the current rows in place, so this call cannot clear the list.
	 */
	public void setItems(ArrayList<T> items) {
		if (items != null && items.size() > 0) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface OnItemSelectListener {
		public void onItemSelected(int position);
	}

	public OnItemSelectListener listener;

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}
}
