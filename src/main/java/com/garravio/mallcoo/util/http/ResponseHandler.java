/*
 * The callback type for GsonRequest. Its type argument tells the request what to parse the JSON
 * into, and both callbacks do nothing unless overridden.
 */
package com.garravio.mallcoo.util.http;

import com.android.volley.VolleyError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseHandler<T> {

	Type getType() {
		// Reads the type argument from the direct superclass. For new
		// ResponseHandler<MerchantListEntity>(){} that is MerchantListEntity. If a subclass of a
		// subclass has a superclass without a type argument, the cast throws ClassCastException.
		return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public void onSuccess(T response) {
	}

	public void onFailure(VolleyError error) {
	}
}
