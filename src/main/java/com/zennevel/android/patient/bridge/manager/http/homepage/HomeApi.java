/*
 * Fires the two homepage POST requests through the shared HttpRequestManager and reports their
 * outcomes over the event bus rather than returning anything to the caller. Each load method sends
 * an empty request body, asks for the reply parsed into its response class, and passes the
 * caller's tag through to the request. On success the parsed response object is posted as it is;
 * on failure an ErrorBean built from the same endpoint URL is posted, so subscribers can tell
 * which call failed. A screen must be subscribed before the reply arrives to receive either event.
 */
package com.zennevel.android.patient.bridge.manager.http.homepage;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.homepage.request.ConsultHomepageRequest;
import com.zennevel.android.patient.bridge.manager.http.homepage.request.HomepageRequest;
import com.zennevel.android.patient.bridge.manager.http.homepage.response.ConsultHomepageResponse;
import com.zennevel.android.patient.bridge.manager.http.homepage.response.HomepageResponse;

public class HomeApi {
    public static void loadHomepage(String tag) {
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
                "api/app/homepage.php?action=get_homepage_all", new HomepageRequest(),
                HomepageResponse.class, HomeApi::deliverHomepage,
                HomeApi::onHomepageError, false, tag);
    }

    private static void deliverHomepage(HomepageResponse response) {
        EventBusManager.post(response);
    }

    /**
     * The URL given to the ErrorBean repeats the request URL in loadHomepage, so changing that
     * endpoint means changing both strings.
     */
    static void onHomepageError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/homepage.php?action=get_homepage_all", error));
    }

    /**
     * Builds the body into a local first, unlike loadHomepage, but the body is still an empty
     * ConsultHomepageRequest.
     */
    public static void loadConsultHomepage(String tag) {
        ConsultHomepageRequest request = new ConsultHomepageRequest();
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
                "api/app/homepage.php?action=get_consult_homepage", request,
                ConsultHomepageResponse.class, HomeApi::deliverConsultHomepage,
                HomeApi::onConsultHomepageError, false, tag);
    }

    private static void deliverConsultHomepage(ConsultHomepageResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Posts an ErrorBean tagged with the consult-homepage URL, which separates this failure from a
     * homepage failure of the same type.
     */
    static void onConsultHomepageError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/homepage.php?action=get_consult_homepage", error));
    }
}
