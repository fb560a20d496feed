/*
 * Binds each MerchantEntity to the platform's two-line list row: the name goes on top, and floor
 * and category go below.
 */
package com.garravio.mallcoo.shop.v3.adapter;

import android.view.View;
import android.widget.TextView;

import com.garravio.mallcoo.entity.MerchantEntity;
import com.garravio.mallcoo.util.adapter.QuickAdapter;

public class MerchantAdapter extends QuickAdapter<MerchantEntity> {

	public MerchantAdapter() {
		// simple_list_item_2 supplies the text1 and text2 views that convert fills.
		super(android.R.layout.simple_list_item_2);
	}

	/**
	 * A merchant on floor "1F" with category "Food" gets "1F · Food" as its second line.
	 */
	@Override
	protected void convert(View view, MerchantEntity item) {
		((TextView) view.findViewById(android.R.id.text1)).setText(item.name);
		((TextView) view.findViewById(android.R.id.text2)).setText(item.floor + " · " + item.category);
	}
}
