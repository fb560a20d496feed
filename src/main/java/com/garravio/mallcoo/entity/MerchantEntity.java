/*
 * One merchant row as Gson fills it from the shop list reply.
 */
package com.garravio.mallcoo.entity;

public class MerchantEntity {
	public String name;
	public String floor;
	public String category;
}
