package com.garravio.mallcoo.shop.v3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	protected abstract int getLayoutId();

	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	public void postDelayed(Runnable runnable, long delay) {
		getView().postDelayed(runnable, delay);
	}
}
