/*
 * A BaseAdapter over its own item list. Subclasses name a row layout and fill a row in convert.
 * getView inflates a row only when there is no recycled row to reuse, so convert must set every
 * field it shows.
 */
package com.garravio.mallcoo.util.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickAdapter<T> extends BaseAdapter {

	private final int layoutResId;
	/**
	 * The adapter owns this list: addAll copies elements in, so later changes to the caller's list
	 * are not seen.
	 */
	private final List<T> data = new ArrayList<>();

	public QuickAdapter(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	/**
	 * Neither addAll nor clear notifies the list view, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void addAll(List<T> list) {
		data.addAll(list);
	}

	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing false with the parent gives correct layout params without attaching, since
			// the list view attaches the row itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
		}
		convert(convertView, getItem(position));
		return convertView;
	}

	protected abstract void convert(View view, T item);
}
