/*
 * Sends the user-center POST calls of the patient app and reports outcomes through
 * EventBusManager.post instead of return values. A public method builds or takes a request object,
 * sets its user id (getUserRankList sends an EmptyRequest with none), and hands it to
 * HttpRequestManager.sendJsonRequest together with an endpoint path, the class to parse the reply
 * into, a success and an error listener, a boolean and the caller's tag. This package's singleton
 * listeners call back into the matching package-private on...Response or on...Error method, which
 * posts the parsed reply, or an ErrorBean made from the endpoint path and the VolleyError.
 * Subscribers pick results by class, and the class keeps no state between calls.
 */
package com.zennevel.android.patient.bridge.manager.http.me;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zennevel.android.base.app.AppUser;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.user.request.UserScopedRequest;
import com.zennevel.android.base.bridge.manager.http.user.response.NotificationListResponse;
import com.zennevel.android.base.model.Paging;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.me.request.AddressIdRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.AddressSaveRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.ContentRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.EmptyRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.OrderListRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.PaymentRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.ProfileUpdateRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.ServiceRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.UserAccountRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.UserIdRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.UserInfoRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.UserSessionRequest;
import com.zennevel.android.patient.bridge.manager.http.me.response.DeleteAddressResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.EditAddressResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.ExtendedInquireResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetAddressResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetPersonalInfoResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetUserCenterHomepageResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.ImprovementFeedbackResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.MoreServiceFeedbackResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.RechargeInfoResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.SetPersonalInfoResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.UserRankResponse;

/**
 * 用户中心相关接口
 */
public class UserCenterApi {

    /**
     * Reads the user id from PatientLogicUtils.getUserId, as getUserMoney, getPersonalInfo and
     * getNotifications also do; the address, profile-update, order, feedback and recharge calls
     * use AppUser.getCurrentUserId instead.
     */
    public static void getUserCenterHomepage(String tag) {
        UserSessionRequest request = new UserSessionRequest();
        request.userId = PatientLogicUtils.getUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=getUserCenterHomepage",
                request,
                GetUserCenterHomepageResponse.class, UserCenterHomepageSuccessListener.getInstance(),
                UserCenterHomepageErrorListener.getInstance(), true, tag);
    }

    /**
     * Reached from UserCenterHomepageSuccessListener; it posts the reply unchanged, so subscribers
     * receive it by its class, GetUserCenterHomepageResponse.
     */
    static void onUserCenterHomepageResponse(GetUserCenterHomepageResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Uses the same path string as the request, so if the endpoint changes, both literals must
     * change together.
     */
    static void onUserCenterHomepageError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getUserCenterHomepage", error));
    }


    /**
     * Asks for the user's money figures, parsed into RechargeInfoResponse and delivered by
     * UserMoneySuccessListener to onUserMoneyResponse.
     */
    public static void getUserMoney(String tag) {
        UserAccountRequest request = new UserAccountRequest();
        request.userId = PatientLogicUtils.getUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=getUserMoney", request,
                RechargeInfoResponse.class, UserMoneySuccessListener.getInstance(),
                PersonalInfoErrorListener.getInstance(), true, tag);
    }

    /**
     * Posts the RechargeInfoResponse as received.
     */
    static void onUserMoneyResponse(RechargeInfoResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Wraps a failure of the getUserMoney path into an ErrorBean and posts it.
     */
    static void onUserMoneyError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getUserMoney", error));
    }


    /**
     * Requests the user's profile, to be parsed into GetPersonalInfoResponse.
     */
    public static void getPersonalInfo(String tag) {
        UserInfoRequest request = new UserInfoRequest();
        request.userId = PatientLogicUtils.getUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=getPersonalInfo",
                request,
                GetPersonalInfoResponse.class, PersonalInfoResponseListener.getInstance(),
                MeErrorListener.getInstance(), true, tag);
    }

    /**
     * Posts the profile reply for subscribers of GetPersonalInfoResponse.
     */
    static void onPersonalInfoResponse(GetPersonalInfoResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Builds its ErrorBean from the getPersonalInfo path string and the VolleyError.
     */
    static void onPersonalInfoError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getPersonalInfo", error));
    }

    /**
     * Overwrites request.userId with AppUser.getCurrentUserId before sending, so any id the caller
     * set is replaced and the caller's object is changed in place; a null request throws
     * NullPointerException here.
     */
    public static void setPersonalInfo(ProfileUpdateRequest request, String tag) {
        request.userId = AppUser.getCurrentUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=setPersonalInfo", request,
                SetPersonalInfoResponse.class, SetPersonalInfoSuccessListener.getInstance(),
                SetPersonalInfoErrorListener.getInstance(), true, tag);
    }

    /**
     * Posts the update result for subscribers of SetPersonalInfoResponse.
     */
    static void onSetPersonalInfoResponse(SetPersonalInfoResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Tags the failure with the setPersonalInfo path, matching the request literal.
     */
    static void onSetPersonalInfoError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=setPersonalInfo", error));
    }

    /**
     * Builds a fresh UserIdRequest that carries only the current user id, and asks for that user's
     * addresses as GetAddressResponse.
     */
    public static void getAddressList(String tag) {
        UserIdRequest request = new UserIdRequest();
        request.userId = AppUser.getCurrentUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=getAddressList",
                request, GetAddressResponse.class,
                AddressListSuccessListener.getInstance(), AddressListErrorListener.getInstance(), true, tag);
    }

    /**
     * Called by AddressListSuccessListener with the reply already cast.
     */
    static void onAddressListResponse(GetAddressResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Uses the getAddressList path, which must stay equal to the request's path.
     */
    static void onAddressListError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getAddressList", error));
    }

    /**
     * Like setPersonalInfo, this replaces the caller's userId before sending; the reply is parsed
     * into EditAddressResponse and reaches onEditAddressResponse through
     * EditAddressSuccessListener.
     */
    public static void editAddress(AddressSaveRequest request, String tag) {
        request.userId = AppUser.getCurrentUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=editAddress",
                request, EditAddressResponse.class,
                EditAddressSuccessListener.getInstance(), EditAddressErrorListener.getInstance(),
                true, tag);
    }

    /**
     * Posts the edit result for subscribers of EditAddressResponse.
     */
    static void onEditAddressResponse(EditAddressResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Tags the failure with the editAddress path used by the request.
     */
    static void onEditAddressError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=editAddress", error));
    }

    /**
     * Sets only request.userId, to the current user's id, then sends the delete and has the reply
     * parsed into DeleteAddressResponse.
     */
    public static void deleteAddress(AddressIdRequest request, String tag) {
        request.userId = AppUser.getCurrentUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=deleteAddress",
                request, DeleteAddressResponse.class,
                DeleteAddressSuccessListener.getInstance(), DeleteAddressErrorListener.getInstance(),
                true, tag);
    }

    /**
     * Posts the delete result for subscribers of DeleteAddressResponse.
     */
    static void onDeleteAddressResponse(DeleteAddressResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Tags the failure with the deleteAddress path used by the request.
     */
    static void onDeleteAddressError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=deleteAddress", error));
    }

    /**
     * 获取当前用户的商品订单列表
     */
    public static void getGoodsOrderList(OrderListRequest request, Class responseClass,
                                         String tag) {
        // responseClass goes straight to HttpRequestManager and GoodsOrderListSuccessListener
        // casts nothing, so the posted reply has whatever class the caller chose here, and
        // subscribers must listen for that class.
        request.userId = AppUser.getCurrentUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST,
                "api/app/user.php?action=getGoodsOrderList", request,
                responseClass,
                GoodsOrderListSuccessListener.getInstance(),
                GoodsOrderListErrorListener.getInstance(),
                true, tag);
    }

    /**
     * Takes Object because getGoodsOrderList lets each caller choose the reply class.
     */
    static void onGoodsOrderListResponse(Object response) {
        EventBusManager.post(response);
    }

    /**
     * Failures post one ErrorBean shape whatever responseClass was chosen.
     */
    static void onGoodsOrderListError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError(
                "api/app/user.php?action=getGoodsOrderList", error));
    }

    public static void getNotifications(int pageIndex, int pageSize, String tag) {
        UserScopedRequest request = new UserScopedRequest();
        request.userId = PatientLogicUtils.getUserId();
        // Paging gets the caller's pageIndex and pageSize unchanged, plus Integer.MAX_VALUE as its
        // third argument; for example, getNotifications(2, 20, tag) sends Paging(2, 20,
        // Integer.MAX_VALUE).
        request.paging = new Paging(pageIndex, pageSize, Integer.MAX_VALUE);
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=getNotifications", request,
                NotificationListResponse.class,
                NotificationsSuccessListener.getInstance(),
                NotificationsErrorListener.getInstance(), true, tag);
    }

    /**
     * Posts the notification page for subscribers of NotificationListResponse.
     */
    static void onNotificationsResponse(NotificationListResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Tags the failure with the getNotifications path used by the request.
     */
    static void onNotificationsError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getNotifications", error));
    }


    /**
     * Sends content exactly as given, together with the current user's id; null or empty text is
     * not rejected here.
     */
    public static void addFeedbackForImprovement(String content, String tag) {
        ContentRequest request = new ContentRequest();
        request.userId = AppUser.getCurrentUserId();
        request.content = content;
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=addFeedbackForImprovement",
                request, ImprovementFeedbackResponse.class,
                FeedbackSuccessListener.getInstance(), FeedbackErrorListener.getInstance(),
                true, tag);
    }

    /**
     * Posts the feedback result for subscribers of ImprovementFeedbackResponse.
     */
    static void onFeedbackResponse(ImprovementFeedbackResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Tags the failure with the addFeedbackForImprovement path used by the request.
     */
    static void onFeedbackError(VolleyError error) {
        EventBusManager.post(
                ErrorBean.fromVolleyError("api/app/user.php?action=addFeedbackForImprovement", error));
    }


    /**
     * Works like addFeedbackForImprovement but also carries serviceName; neither string is checked
     * before sending.
     */
    public static void addFeedbackForMoreService(String serviceName, String content, String tag) {
        ServiceRequest request = new ServiceRequest();
        request.userId = AppUser.getCurrentUserId();
        request.content = content;
        request.serviceName = serviceName;
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=addFeedbackForMoreService",
                request, MoreServiceFeedbackResponse.class,
                MoreServiceFeedbackSuccessListener.getInstance(),
                MoreServiceFeedbackErrorListener.getInstance(),
                true, tag);
    }

    /**
     * Posts the result for subscribers of MoreServiceFeedbackResponse.
     */
    static void onMoreServiceFeedbackResponse(MoreServiceFeedbackResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Tags the failure with the addFeedbackForMoreService path used by the request.
     */
    static void onMoreServiceFeedbackError(VolleyError error) {
        EventBusManager.post(
                ErrorBean.fromVolleyError("api/app/user.php?action=addFeedbackForMoreService", error));
    }

    /**
     * amount and payId are copied unchanged and neither is range-checked here, so a zero or
     * negative amount goes out as given; the reply is parsed into ExtendedInquireResponse.
     */
    public static void recharge(float amount, int payId, String tag) {
        PaymentRequest request = new PaymentRequest();
        request.amount = amount;
        request.payId = payId;
        request.userId = AppUser.getCurrentUserId();
        HttpRequestManager.getInstance().sendJsonRequest(
                Request.Method.POST, "api/app/user.php?action=recharge", request,
                ExtendedInquireResponse.class,
                RechargeSuccessListener.getInstance(),
                RechargeErrorListener.getInstance(),
                true, tag);
    }

    /**
     * Posts the recharge reply for subscribers of ExtendedInquireResponse.
     */
    static void onRechargeResponse(ExtendedInquireResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Tags the failure with the recharge path used by the request.
     */
    static void onRechargeError(VolleyError error) {
        EventBusManager.post(
                ErrorBean.fromVolleyError("api/app/user.php?action=recharge", error));
    }

    /**
     * Unlike every other call here, it hits homepage.php, sends an EmptyRequest with no user id
     * and passes false rather than true as the boolean before the tag.
     */
    public static void getUserRankList(String tag) {
        EmptyRequest request = new EmptyRequest();
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
                "api/app/homepage.php?action=getUserRankList", request, UserRankResponse.class,
                UserRankSuccessListener.getInstance(), UserRankErrorListener.getInstance(),
                false, tag);
    }

    /**
     * Posts the rank list for subscribers of UserRankResponse.
     */
    static void onUserRankResponse(UserRankResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Uses the homepage.php path, not user.php, matching the request literal.
     */
    static void onUserRankError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError(
                "api/app/homepage.php?action=getUserRankList", error));
    }
}
