/*
 * Wraps a scrolling list under a hidden "refreshing" label. A vertical pull of more than 48 dp
 * that starts with the list at its top or its end calls the refresh listener and shows the label,
 * and only onRefreshComplete hides it. Touches still reach the list, and scroll state from the
 * list drives a separate callback when the list comes to rest on its last item. Both listeners are
 * optional, and the mode bits decide which edge may start a pull.
 */
package com.garravio.mallcoo.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravio.mallcoo.R;

// mode: 1 下拉, 2 上拉, 3 两者
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T mRefreshableView;
	/**
	 * Added before the list, so it is child 0 and sits above the list when shown.
	 */
	private final TextView mRefreshingView;
	private OnRefreshListener mOnRefreshListener;
	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private int mMode = 1;
	/**
	 * Bit 1 is set when a pull down may refresh and bit 2 when a pull up may; the bits are fixed
	 * on each ACTION_DOWN.
	 */
	private int mReady;
	private float mDownY;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshingView = new TextView(context);
		mRefreshingView.setText(R.string.refreshing);
		mRefreshingView.setVisibility(GONE);
		addView(mRefreshingView);
		mRefreshableView = refreshableView;
		refreshableView.setOnScrollListener(this);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Distance in dp from the last ACTION_DOWN. It is computed before a new DOWN resets mDownY
		// and is only used on ACTION_UP.
		float dy = (event.getY() - mDownY) / getResources().getDisplayMetrics().density;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			// A list at its top cannot scroll up, which gives bit 1, and a list at its end gives
			// bit 2. A list shorter than the view gives 3, which mode 1 masks to 1, so only a pull
			// down counts.
			mReady = mMode & ((mRefreshableView.canScrollVertically(-1) ? 0 : 1) | (mRefreshableView.canScrollVertically(1) ? 0 : 2));
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && mOnRefreshListener != null
				&& (dy > 48 && (mReady & 1) != 0 || dy < -48 && (mReady & 2) != 0)) {
			mRefreshingView.setVisibility(VISIBLE);
			mOnRefreshListener.onRefresh();
		}
		// The event is always passed on, so the list keeps scrolling even when a refresh fires.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires each time scrolling stops with the last item visible, so a listener that
		// loads pages must ignore repeats itself.
		if (scrollState == SCROLL_STATE_IDLE && mOnLastItemVisibleListener != null
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			mOnLastItemVisibleListener.onLastItemVisible();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshingView.setVisibility(GONE);
	}
}
