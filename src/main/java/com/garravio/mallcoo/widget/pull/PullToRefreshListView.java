/*
 * A pull-to-refresh wrapper whose scrolling list is a plain ListView created together with the
 * view.
 */
package com.garravio.mallcoo.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
	}
}
