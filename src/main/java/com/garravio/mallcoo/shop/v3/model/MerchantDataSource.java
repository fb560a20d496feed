/*
 * Builds and sends the merchant search request. getData packs the page number, page size, block,
 * indoor flag and coordinates, and the sort, floor, category and tag filters into a string map.
 * Numbers become text by concatenation. It then queues a GsonRequest to the shop-list endpoint
 * with system parameters added. The response reaches the given handler rather than the return
 * value. Each request is tagged with this data source, so cancel can ask RestUtil to drop them by
 * that tag.
 */
package com.garravio.mallcoo.shop.v3.model;

import android.support.v4.util.ArrayMap;

import com.garravio.mallcoo.entity.MerchantListEntity;
import com.garravio.mallcoo.util.Constant;
import com.garravio.mallcoo.util.http.GsonRequest;
import com.garravio.mallcoo.util.http.ResponseHandler;
import com.garravio.mallcoo.util.http.RestUtil;
import com.android.volley.Request;

import java.util.Map;

public class MerchantDataSource implements TasksDataSource {

    public GsonRequest getData(int pager, int pagerSize, int blockId,
                               int isIndoor, double indoorX, double indoorY, String indoorcf, String sequence
            , String floor, String category, String searchTag
            , ResponseHandler<MerchantListEntity> handler) {
        Map<String, String> map = new ArrayMap<>();
        //页数
        map.put("pi", pager + "");
        //每页数量
        map.put("ps", pagerSize + "");
        map.put("gf", "1");
        map.put("isn", "1");

        map.put("im", isIndoor + "");
        map.put("n", "");
        map.put("bid", blockId + "");
        // Doubles concatenate in Java's default form, e.g. 0.0 is sent as "0.0".
        map.put("x", indoorX + "");
        map.put("y", indoorY + "");
        map.put("cf", indoorcf);

        //排序规则
        map.put("o", sequence);
        //楼层
        map.put("f", floor);
        //分类
        map.put("c", category);
        //标签
        map.put("tag", searchTag);

        GsonRequest request = new GsonRequest.Builder().needSystemParams()
                .params(map).url(Constant.SEARCH_SHOPLIST).build();
        request.setResponseHandler(handler);
        excute(request);
        return null;
    }

    @Override
    public void excute(Request<?> request) {
        // The tag is what cancel matches on.
        request.setTag(this);
        RestUtil.getInstance().excute(request);
    }

    @Override
    public void cancel() {
        RestUtil.getInstance().cancelByTag(this);
    }

}
