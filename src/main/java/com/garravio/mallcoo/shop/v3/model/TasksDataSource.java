/*
 * A contract for running Volley requests and cancelling those still pending.
 */
package com.garravio.mallcoo.shop.v3.model;

import com.android.volley.Request;

public interface TasksDataSource {

	void excute(Request<?> request);

	void cancel();
}
