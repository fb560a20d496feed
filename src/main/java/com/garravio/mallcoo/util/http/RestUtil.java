/*
 * A single process-wide Volley queue used to run and cancel requests.
 */
package com.garravio.mallcoo.util.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public class RestUtil {

	private static final RestUtil INSTANCE = new RestUtil();
	/**
	 * Every request hits the network, because NoCache keeps no responses and HurlStack sends them
	 * over HttpURLConnection.
	 */
	private final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

	private RestUtil() {
		// The queue starts when the class loads, so requests added later are dispatched at once.
		queue.start();
	}

	public static RestUtil getInstance() {
		return INSTANCE;
	}

	public void excute(Request<?> request) {
		queue.add(request);
	}

	public void cancelByTag(Object tag) {
		// Cancels every queued or running request whose tag equals the one given.
		queue.cancelAll(tag);
	}
}
