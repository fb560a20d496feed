/*
 * Overlays a status text on its content to show loading or an error, and hides that text to show
 * the content. The text view is added lazily on first use.
 */
package com.garravio.mallcoo.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garravio.mallcoo.R;

public class LoadingLayout extends FrameLayout {

	private TextView mStateView;

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showContent() {
		show(0);
	}

	public void showLoading() {
		show(R.string.loading);
	}

	public void showError() {
		show(R.string.load_error);
	}

	private void show(int textId) {
		// Added after the content, so in a FrameLayout it draws on top of the content.
		if (mStateView == null) {
			mStateView = new TextView(getContext());
			addView(mStateView);
		}
		// 0 stands for showing the content: the text is left as it was and the view is only
		// hidden.
		if (textId != 0) {
			mStateView.setText(textId);
		}
		mStateView.setVisibility(textId == 0 ? GONE : VISIBLE);
	}
}
