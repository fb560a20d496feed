package com.garravio.mallcoo.util.http;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a POST with form parameters and parses the body as JSON into the handler's type argument.
 * Replies and errors reach the ResponseHandler. Requests are put together with Builder, and
 * setResponseHandler must be called before the request is queued, because both parsing and
 * delivery dereference the handler.
 */
public class GsonRequest<T> extends Request<T> {

	/**
	 * Sent as the form body of the POST through getParams.
	 */
	private final Map<String, String> params;
	private ResponseHandler<T> handler;

	private GsonRequest(String url, Map<String, String> params) {
		// The error listener is null because errors go to deliverError, which is overridden below.
		super(Method.POST, url, null);
		this.params = params;
	}

	public void setResponseHandler(ResponseHandler<T> handler) {
		this.handler = handler;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// The body is always decoded as UTF-8, whatever charset the headers give. A null cache
		// entry means nothing is cached.
		return Response.success(new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), handler.getType()), null);
	}

	@Override
	protected void deliverResponse(T response) {
		// Volley calls this on its delivery thread, which by default is the main thread, so
		// handlers may touch views.
		handler.onSuccess(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		handler.onFailure(error);
	}

	public static class Builder {
		/**
		 * build hands over this same map instead of a copy, so calling the builder again after
		 * build changes the params of the request already built.
		 */
		private final Map<String, String> params = new ArrayMap<>();
		private String url;

		public Builder needSystemParams() {
			// Adds "os" set to "android" and "osv" set to the platform release string.
			params.put("os", "android");
			params.put("osv", Build.VERSION.RELEASE);
			return this;
		}

		public Builder params(Map<String, String> map) {
			params.putAll(map);
			return this;
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public <T> GsonRequest<T> build() {
			return new GsonRequest<>(url, params);
		}
	}
}
