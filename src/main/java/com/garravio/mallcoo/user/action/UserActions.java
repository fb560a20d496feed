/*
 * Reports a user action to the server as a form POST. The action, type, id and name are sent with
 * the os and osv system fields, and the reply is ignored.
 */
package com.garravio.mallcoo.user.action;

import android.support.v4.util.ArrayMap;

import com.garravio.mallcoo.util.Constant;
import com.garravio.mallcoo.util.http.GsonRequest;
import com.garravio.mallcoo.util.http.ResponseHandler;
import com.garravio.mallcoo.util.http.RestUtil;

import java.util.Map;

public class UserActions {

	public enum UserActionEnum {
		SHARE
	}

	public static void post(UserActionEnum action, int type, String id, String name) {
		Map<String, String> map = new ArrayMap<>();
		// String.valueOf turns a null id or name into the text "null" rather than leaving the
		// field out.
		map.put("action", String.valueOf(action));
		map.put("type", type + "");
		map.put("id", String.valueOf(id));
		map.put("name", String.valueOf(name));
		// System parameters go in first and this map is merged after them, so a key that appears
		// in both takes the value from this map.
		GsonRequest<Object> request = new GsonRequest.Builder().needSystemParams()
				.params(map).url(Constant.USER_ACTION).build();
		// An empty anonymous subclass is still required, because ResponseHandler.getType reads the
		// type argument (here Object) from the handler's generic superclass while the reply is
		// parsed.
		request.setResponseHandler(new ResponseHandler<Object>() {
		});
		RestUtil.getInstance().excute(request);
	}
}
