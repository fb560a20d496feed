/*
 * Gson reply of the shop list; MerchantPresenter reads status first.
 */
package com.garravio.mallcoo.entity;

import java.util.List;

public class MerchantListEntity {
	public int status; // 1: 成功
	public List<MerchantEntity> list;
}
