/*
 * Builds the server's endpoint URLs from a single base address.
 */
package com.garravio.mallcoo.util;

public class Constant {
	// 商城服务器地址: 系统属性 mall.server
	public static final String SERVER = System.getProperty("mall.server", "http://localhost:8090/");
	/**
	 * The paths are appended directly, so the base must end with a slash.
	 */
	public static final String SEARCH_SHOPLIST = SERVER + "shop/list";
	public static final String USER_ACTION = SERVER + "user/action";
}
