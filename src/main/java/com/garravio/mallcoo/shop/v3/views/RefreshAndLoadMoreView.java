/*
 * Lets a list screen show a loading state, an error, a fresh first page, or an extra page appended
 * to the current rows.
 */
package com.garravio.mallcoo.shop.v3.views;

import java.util.List;

public interface RefreshAndLoadMoreView<T> {

	void showError();

	void showLoading();

	void showMoreData(List<T> dataList);

	void showRefreshData(List<T> dataList);
}
