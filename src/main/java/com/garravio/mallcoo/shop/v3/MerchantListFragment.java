/*
 * Shows the merchant list by attaching a MerchantPresenter to the base list fragment. Refresh and
 * load-more become presenter calls carrying the block, indoor position and current filter tags.
 * The first refresh is sent as soon as the fragment is created, and changeFilter stores new floor,
 * category and sort tags before refreshing again.
 */
package com.garravio.mallcoo.shop.v3;

import com.garravio.mallcoo.entity.MerchantEntity;
import com.garravio.mallcoo.shop.v3.adapter.MerchantAdapter;
import com.garravio.mallcoo.shop.v3.presenter.MerchantPresenter;

/**
 * 商户列表
 */
public class MerchantListFragment extends BaseListFragment<MerchantEntity> {
    public int isIndoor = 0;

    //室内坐标
    public double indoorX = 0.0;
    public double indoorY = 0.0;
    public String indoorcf = "";

    private MerchantAdapter adapter;
    private int blockId = 0;
    private MerchantPresenter presenter;
    private String searchTag = "";
    private String floorTag = "";
    private String categoryTag = "";
    private String sequenceTag = "";

    private void initializePresenter() {
        presenter = new MerchantPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onFragmentCreate() {
        initializePresenter();
        adapter = new MerchantAdapter();
        setAdapter(adapter);
        // Called directly, not through a gesture listener, so the base state stays STATE_NORMAL
        // while this request runs.
        onRefreshs();
    }

    @Override
    protected void onRefreshs() {
        presenter.refreshData(blockId, isIndoor, indoorX, indoorY, indoorcf, sequenceTag, floorTag, categoryTag, searchTag);
    }

    @Override
    protected void onLoadMore() {
        // The page number comes from the base class: 2 after a refresh, one higher after each
        // appended page.
        presenter.loadMore(getCurrentPage(), blockId, isIndoor, indoorX, indoorY, indoorcf, sequenceTag, floorTag, categoryTag, searchTag);
    }

    public void changeFilter(String floorTag, String categoryTag, String sequenceTag) {
        this.floorTag = floorTag;
        this.categoryTag = categoryTag;
        this.sequenceTag = sequenceTag;
        onRefreshs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter when the fragment is destroyed.
        presenter.onStop();
    }
}
