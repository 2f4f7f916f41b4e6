/*
 * Sends search POST requests through HttpRequestManager and delivers their outcomes over the event
 * bus. loadHotKeys sends a fresh SearchBase and expects a HotRecommend, while searchWhole copies
 * the keywords into a SearchRequest and expects a RecommendResponse. Both response types come from
 * the home package. Success handlers post the parsed object unchanged. Error handlers wrap the
 * VolleyError in an ErrorBean tagged with the endpoint URL.
 */
package com.zennevel.android.patient.bridge.manager.http.search;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.search.request.SearchBase;
import com.zennevel.android.patient.bridge.manager.http.search.request.SearchRequest;
import com.zennevel.android.patient.bridge.manager.http.home.HotRecommend;
import com.zennevel.android.patient.bridge.manager.http.home.RecommendResponse;

public class SearchApi {

    public static void loadHotKeys(String tag) {
        SearchBase request = new SearchBase();
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
                "api/app/search.php?action=get_hot_keys", request,
                HotRecommend.class, SearchApi::deliverHotKeys,
                SearchApi::onHotKeysError, false, tag);
    }

    private static void deliverHotKeys(HotRecommend response) {
        EventBusManager.post(response);
    }

    static void onHotKeysError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/search.php?action=get_hot_keys", error));
    }

    public static void searchWhole(String keywords, String tag) {
        SearchRequest request = new SearchRequest();
        // Keywords are not checked here, so a null or empty value is not rejected before the
        // request goes out.
        request.keywords = keywords;
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
                "api/app/search.php?action=search_whole", request,
                RecommendResponse.class, SearchApi::deliverSearchWhole,
                SearchApi::onSearchWholeError, false, tag);
    }

    private static void deliverSearchWhole(RecommendResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Posts an ErrorBean tagged with the search_whole URL, which distinguishes it from hot-key
     * failures of the same type.
     */
    static void onSearchWholeError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/search.php?action=search_whole", error));
    }

}
