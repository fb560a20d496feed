/*
 * Base for fragments that inflate the layout a subclass names and look up views in it. It also
 * gives them a main-thread handler for delayed work.
 */
package com.garravio.mallcoo.shop.v3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	/**
	 * This handler is bound to the main looper, so runnables passed to postDelayed run on the UI
	 * thread whichever thread posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	protected abstract int getLayoutId();

	public View findViewById(int id) {
		// getView is null before onCreateView and after onDestroyView, so calling this outside
		// that span throws.
		return getView().findViewById(id);
	}

	public void postDelayed(Runnable runnable, long delay) {
		handler.postDelayed(runnable, delay);
	}
}
