/*
 * Loads merchant pages for a RefreshAndLoadMoreView. Both entry points call
 * MerchantDataSource.getData with the same filters. The handler passed with each call decides on
 * reply whether the list replaces the shown rows, is appended, or becomes an error. attachView
 * must come before any reply arrives, and onStop cancels requests still in flight.
 */
package com.garravio.mallcoo.shop.v3.presenter;

import com.android.volley.VolleyError;
import com.garravio.mallcoo.entity.MerchantEntity;
import com.garravio.mallcoo.entity.MerchantListEntity;
import com.garravio.mallcoo.shop.v3.model.MerchantDataSource;
import com.garravio.mallcoo.shop.v3.views.RefreshAndLoadMoreView;
import com.garravio.mallcoo.util.http.ResponseHandler;

public class MerchantPresenter {

	/**
	 * Every request asks for this many rows, whether it is a refresh or a later page.
	 */
	public static final int PAGE_SIZE = 10;

	private final MerchantDataSource dataSource = new MerchantDataSource();
	/**
	 * This field is null until attachView is called, and every callback dereferences it.
	 */
	private RefreshAndLoadMoreView<MerchantEntity> view;

	public void attachView(RefreshAndLoadMoreView<MerchantEntity> view) {
		this.view = view;
	}

	public void refreshData(int blockId, int isIndoor, double indoorX, double indoorY, String indoorcf,
			String sequence, String floor, String category, String searchTag) {
		// A refresh always asks for page 1, whatever pages were loaded before.
		dataSource.getData(1, PAGE_SIZE, blockId, isIndoor, indoorX, indoorY, indoorcf, sequence, floor, category, searchTag, handler(true));
	}

	public void loadMore(int page, int blockId, int isIndoor, double indoorX, double indoorY, String indoorcf,
			String sequence, String floor, String category, String searchTag) {
		// The presenter keeps no page counter, so the caller must pass the page to fetch, for
		// example 2 after the first refresh.
		dataSource.getData(page, PAGE_SIZE, blockId, isIndoor, indoorX, indoorY, indoorcf, sequence, floor, category, searchTag, handler(false));
	}

	/**
	 * The refresh flag is captured in each handler, so a late reply is still handled the way its
	 * own request asked.
	 */
	private ResponseHandler<MerchantListEntity> handler(boolean refresh) {
		return new ResponseHandler<MerchantListEntity>() {
			@Override
			public void onSuccess(MerchantListEntity response) {
				// A reply with a status other than 1 counts as an error for refreshes and for
				// load-more alike, and its list is ignored.
				if (response.status != 1) {
					view.showError();
				} else if (refresh) {
					view.showRefreshData(response.list);
				} else {
					view.showMoreData(response.list);
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				view.showError();
			}
		};
	}

	/**
	 * Hands cancellation to the data source, so results of requests still pending are not
	 * delivered to the view after this.
	 */
	public void onStop() {
		dataSource.cancel();
	}
}
