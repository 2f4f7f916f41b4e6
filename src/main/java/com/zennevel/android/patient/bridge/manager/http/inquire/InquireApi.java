/*
 * Wraps each inquiry and consultation endpoint as a static call that builds or fills a request
 * body, sends it as a POST through the HttpRequestManager singleton and returns at once. Results
 * never come back to the caller. Each success listener hands the parsed reply to a package-level
 * handler that ends by posting on EventBusManager, and most error listeners post an ErrorBean
 * tagged with the endpoint URL. Screens therefore learn the outcome by subscribing to the response
 * class or to ErrorBean, and the string tag is only passed on to the request manager. Most calls
 * overwrite userId with the session user before sending, and the small listener classes in this
 * package forward to the same handlers.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennevel.android.base.app.AppUser;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.model.Image;
import com.zennevel.android.base.model.Paging;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.im.IMManager;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.AddServiceOrderCommentRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.ActiveServiceOrderRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.AttentionDoctorListRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.AttentionDoctorRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.BuyServiceRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.CancelServiceOrderRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.ConsultRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.CreateConsulterRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.CreateOrderNotifyRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.DeleteConsulterRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.GetConsulterListRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.InquireRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.ReminderRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.ServicePriceRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.UpdateConsulterRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ActiveServiceOrderResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.BooleanResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ConsulterSaveResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ConsultationResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.DoctorListResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.GetConsulterListResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ImageItem;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderCancelResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderRecordResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderSubmitResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PatientDeleteResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PatientSaveResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PaymentParamsResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PriceInfoResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceCreateResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceListResponse;
import com.google.gson.Gson;
import com.kuloud.android.util.PrefUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so no state is kept between calls. The handlers are package-private statics so
 * the listener classes beside it can reach them.
 */
public class InquireApi {

    /**
     * Sends the caller's request as given and fills no user id here. The reply is parsed as
     * PatientSaveResponse and reaches subscribers through onCreateConsulterResult.
     */
    public static void createConsulter(CreateConsulterRequest request, String tag) {
        final String url = "api/app/user.php?action=createConsulter";
        // The arguments are, in order: method, relative URL, body, response class, success
        // listener, error listener, a flag and the caller's tag. Every JSON call below follows
        // this same shape.
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                PatientSaveResponse.class, onCreateConsulterResultListener(), onCreateConsulterErrorListener(), true, tag);
    }

    /**
     * Posts the parsed reply unchanged; subscribers match it by its PatientSaveResponse class.
     */
    static void onCreateConsulterResult(PatientSaveResponse response) {
        EventBusManager.post(response);
    }

    /**
     * Creates a new anonymous listener on every call. It is typed to PatientSaveResponse inside
     * but returned as a raw Listener.
     */
    private static Response.Listener onCreateConsulterResultListener() {
        Response.Listener<PatientSaveResponse> listener = new Response.Listener<PatientSaveResponse>() {
            @Override
            public void onResponse(PatientSaveResponse response) {
                onCreateConsulterResult(response);
            }
        };
        return listener;
    }

    static void onCreateConsulterError(VolleyError error) {
        // The ErrorBean carries the same URL string the request used, which is how subscribers
        // tell which call failed. Keep the two strings identical if the endpoint changes.
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=createConsulter", error));
    }

    private static Response.ErrorListener onCreateConsulterErrorListener() {
        Response.ErrorListener listener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCreateConsulterError(error);
            }
        };
        return listener;
    }


    /**
     * Builds its own request holding only userId. That id comes from PatientLogicUtils rather than
     * from AppUser, which most later calls use.
     */
    public static void getConsulterList(String tag) {
        GetConsulterListRequest request = new GetConsulterListRequest();
        request.userId = PatientLogicUtils.getUserId();
        final String url = "api/app/user.php?action=getConsulterList";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                GetConsulterListResponse.class, onGetConsulterListResultListener(), onGetConsulterListErrorListener(), true, tag);
    }

    /**
     * Re-serializes the whole parsed response with a fresh Gson and stores it in user preferences
     * under KEY_CONSULTER_LIST. The write happens before the post, so a copy of the latest list
     * outlives the event.
     */
    static void onGetConsulterListResult(GetConsulterListResponse response) {
        String json = new Gson().toJson(response);
        PrefUser.putString("KEY_CONSULTER_LIST", json);
        EventBusManager.post(response);
    }

    private static Response.Listener onGetConsulterListResultListener() {
        Response.Listener<GetConsulterListResponse> listener = new Response.Listener<GetConsulterListResponse>() {
            @Override
            public void onResponse(GetConsulterListResponse response) {
                onGetConsulterListResult(response);
            }
        };
        return listener;
    }

    /**
     * Failure leaves the cached KEY_CONSULTER_LIST value as it was; only an ErrorBean is posted.
     */
    static void onGetConsulterListError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getConsulterList", error));
    }

    private static Response.ErrorListener onGetConsulterListErrorListener() {
        Response.ErrorListener listener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetConsulterListError(error);
            }
        };
        return listener;
    }

    /**
     * Sends the caller's request as given. The reply is parsed as PatientDeleteResponse, so
     * subscribers waiting for an update result must listen for that class, not one named for
     * updates.
     */
    public static void updateConsulter(UpdateConsulterRequest requestBean, String tag) {
        final String url = "api/app/user.php?action=updateConsulter";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, requestBean,
                PatientDeleteResponse.class, onUpdateConsulterResultListener(), onUpdateConsulterErrorListener(), true, tag);
    }

    static void onUpdateConsulterResult(PatientDeleteResponse response) {
        EventBusManager.post(response);
    }

    private static Response.Listener onUpdateConsulterResultListener() {
        Response.Listener<PatientDeleteResponse> listener = response -> onUpdateConsulterResult(response);
        return listener;
    }

    /**
     * Same URL-tagged ErrorBean as the other calls, tagged with updateConsulter.
     */
    static void onUpdateConsulterError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=updateConsulter", error));
    }

    private static Response.ErrorListener onUpdateConsulterErrorListener() {
        return ex -> onUpdateConsulterError(ex);
    }

    /**
     * Delete results arrive as ServiceCreateResponse, so subscribers must listen for that class to
     * see the outcome.
     */
    public static void deleteConsulter(DeleteConsulterRequest requestBean, String tag) {
        final String url = "api/app/user.php?action=deleteConsulter";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, requestBean,
                ServiceCreateResponse.class, onDeleteConsulterResultListener(), onDeleteConsulterErrorListener(), true, tag);
    }

    static void onDeleteConsulterResult(ServiceCreateResponse response) {
        EventBusManager.post(response);
    }

    private static Response.Listener onDeleteConsulterResultListener() {
        Response.Listener<ServiceCreateResponse> listener = response -> onDeleteConsulterResult(response);
        return listener;
    }

    static void onDeleteConsulterError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=deleteConsulter", error));
    }

    private static Response.ErrorListener onDeleteConsulterErrorListener() {
        return ex -> onDeleteConsulterError(ex);
    }

    /**
     * Sends the consult request as given and parses an OrderRecordResponse. The success listener
     * keeps a reference to this request object, so changing it after this call changes what the
     * result handler reads.
     */
    public static void createServiceOrder(ConsultRequest request, String tag) {
        final String url = "api/app/doctorconsult.php?action=createserviceorder";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                OrderRecordResponse.class, onCreateServiceOrderResultListener(request), onCreateServiceOrderErrorListener(), true, tag);
    }

    /**
     * Example: serviceType 1 posts the response straight away, while serviceType 0 waits for the
     * callback from IMManager's login. Any value other than 0 takes the direct path.
     */
    static void onCreateServiceOrderResult(ConsultRequest request, OrderRecordResponse response) {
        // message consultations need an IM login before the result is posted
        if (request.serviceType == 0) {
            // The response is posted only from onSuccess. If the IM login fails, an ErrorBean
            // tagged with the order URL is posted instead.
            IMManager.getInstance().login(new IWxCallback() {
                @Override
                public void onSuccess(Object... args) {
                    EventBusManager.post(response);
                }

                @Override
                public void onError(int code, String message) {
                    Logger.debug("onError", message);
                    // The IM failure message is wrapped in a new VolleyError so it travels the
                    // same ErrorBean path, with the same URL tag, as an HTTP failure. The int code
                    // is not passed on.
                    EventBusManager.post(ErrorBean.fromVolleyError("api/app/doctorconsult.php?action=createserviceorder", new VolleyError(message)));
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } else {
            EventBusManager.post(response);
        }
    }

    /**
     * Captures the request so onCreateServiceOrderResult can read its serviceType when the reply
     * arrives.
     */
    private static Response.Listener onCreateServiceOrderResultListener(ConsultRequest request) {
        Response.Listener<OrderRecordResponse> listener = response -> onCreateServiceOrderResult(request, response);
        return listener;
    }

    static void onCreateServiceOrderError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/doctorconsult.php?action=createserviceorder", error));
    }

    private static Response.ErrorListener onCreateServiceOrderErrorListener() {
        return ex -> onCreateServiceOrderError(ex);
    }


    /**
     * payId is passed through unchanged; the user id always comes from the current session.
     */
    public static void buyService(String orderSn, int payId, String tag) {
        // The reply, parsed as PaymentParamsResponse, is only posted for subscribers; this method
        // starts no payment itself.
        BuyServiceRequest requestBean = new BuyServiceRequest(PatientLogicUtils.getUserId(), orderSn, payId);
        final String url = "api/app/doctorconsult.php?action=buyservice";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, requestBean,
                PaymentParamsResponse.class, onBuyServiceResultListener(), onBuyServiceErrorListener(), true, tag);
    }

    static void onBuyServiceResult(PaymentParamsResponse response) {
        EventBusManager.post(response);
    }

    private static Response.Listener onBuyServiceResultListener() {
        Response.Listener<PaymentParamsResponse> listener = response -> onBuyServiceResult(response);
        return listener;
    }

    /**
     * A failed buy posts an ErrorBean tagged with the buyservice URL; nothing else changes.
     */
    static void onBuyServiceError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/doctorconsult.php?action=buyservice", error));
    }

    private static Response.ErrorListener onBuyServiceErrorListener() {
        return ex -> onBuyServiceError(ex);
    }

    /**
     * Unlike the list calls, this one sets no userId. The request goes out with whatever the
     * caller filled in, and serviceType is only logged.
     */
    public static void getActiveServiceOrder(ActiveServiceOrderRequest request, String tag) {
        Logger.debug("[getActiveServiceOrder] " + request.serviceType);
        final String url = "api/app/doctorconsult.php?action=getactiveserviceorder";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                ActiveServiceOrderResponse.class, onGetActiveServiceOrderResultListener(), onGetActiveServiceOrderErrorListener(), true, tag);
    }

    /**
     * The whole response is logged before posting, so its toString output appears in the debug
     * log.
     */
    static void onGetActiveServiceOrderResult(ActiveServiceOrderResponse response) {
        Logger.debug("[getActiveServiceOrder] re " + response);
        EventBusManager.post(response);
    }

    private static Response.Listener onGetActiveServiceOrderResultListener() {
        Response.Listener<ActiveServiceOrderResponse> listener = response -> onGetActiveServiceOrderResult(response);
        return listener;
    }

    static void onGetActiveServiceOrderError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/doctorconsult.php?action=getactiveserviceorder", error));
    }

    private static Response.ErrorListener onGetActiveServiceOrderErrorListener() {
        return volleyError -> onGetActiveServiceOrderError(volleyError);
    }

    /**
     * Overwrites request.userId with AppUser's current user, which changes the caller's object. It
     * always uses the open-order URL, while getServiceOrders can choose the finished list instead.
     */
    public static void getServiceOrderList(InquireRequest request, String tag) {
        request.userId = AppUser.getCurrentUserId();
        Logger.debug("[getServiceOrderList] " + request.serviceType);
        final String url = "api/app/user.php?action=getServiceOrderList";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                ServiceListResponse.class, onGetServiceOrderListResultListener(), onGetServiceOrderListErrorListener(), true, tag);
    }

    /**
     * Posts the ServiceListResponse unchanged. Unlike getServiceOrders, this path stamps no
     * serviceType onto the reply.
     */
    static void onGetServiceOrderListResult(ServiceListResponse response) {
        Logger.debug("[getServiceOrderList] " + response);
        EventBusManager.post(response);
    }

    private static Response.Listener onGetServiceOrderListResultListener() {
        Response.Listener<ServiceListResponse> listener = response -> onGetServiceOrderListResult(response);
        return listener;
    }

    static void onGetServiceOrderListError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getServiceOrderList", error));
    }

    private static Response.ErrorListener onGetServiceOrderListErrorListener() {
        return ex -> onGetServiceOrderListError(ex);
    }

    /**
     * request.all selects the finished or the open order list, and userId is always
     * overwritten with the current user. The response class is the caller's choice and is posted
     * as-is, so subscribers must listen for that class. A failure's ErrorBean is tagged with
     * whichever URL was chosen.
     */
    public static void getServiceOrders(InquireRequest request, Class responseClass, String tag) {
        request.userId = AppUser.getCurrentUserId();
        // url is final so the error lambda passed below can capture it; the chosen endpoint thus
        // becomes the ErrorBean tag.
        final String url;
        // Example: all true sends to getFinishedServiceOrderList, and a failure is tagged with
        // that URL. all false uses getServiceOrderList, the same endpoint as the method above.
        if (request.all) {    // for finished service order
            url = "api/app/user.php?action=getFinishedServiceOrderList";
        } else {
            url = "api/app/user.php?action=getServiceOrderList";
        }
        Logger.debug("[getServiceOrderList] " + request.serviceType);
        // serviceType is read now and captured by value, so changing the request afterwards does
        // not change the type stamped on the reply.
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                responseClass, onGetServiceOrdersResultListener(request.serviceType), ex -> onServiceOrderError(url, ex), true, tag);
    }

    static void onGetServiceOrdersResult(Object response) {
        Logger.debug("[getServiceOrderList] " + response);
        EventBusManager.post(response);
    }

    /**
     * Despite its name, tag receives the endpoint URL chosen in getServiceOrders, not the request
     * tag.
     */
    static void onServiceOrderError(String tag, VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError(tag, error));
    }

    private static Response.Listener onGetServiceOrdersResultListener(int serviceType) {
        // Typed as Object because the response class is known only at run time. The asked service
        // type goes with the reply, so a list of another type leaves it alone.
        Response.Listener<Object> listener = response -> {
            ((ServiceListResponse) response).serviceType = serviceType;
            // The stamp is applied before the post, so subscribers already see the requested type.
            // Example: a request for type 1 posts a reply whose serviceType is 1, whatever the
            // server sent.
            onGetServiceOrdersResult(response);
        };
        return listener;
    }

    /**
     * Fills userId from the session, changing the caller's request, and posts the result as
     * ConsulterSaveResponse.
     */
    public static void addServiceOrderComment(AddServiceOrderCommentRequest request, String tag) {
        request.userId = AppUser.getCurrentUserId();
        Logger.debug("[addServiceOrderComment] " + request);
        final String url = "api/app/user.php?action=addServiceOrderComment";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                ConsulterSaveResponse.class, onAddServiceOrderCommentResultListener(), onAddServiceOrderCommentErrorListener(), true, tag);
    }

    static void onAddServiceOrderCommentResult(ConsulterSaveResponse response) {
        Logger.debug("[addServiceOrderComment] " + response);
        EventBusManager.post(response);
    }

    private static Response.Listener onAddServiceOrderCommentResultListener() {
        Response.Listener<ConsulterSaveResponse> listener = response -> onAddServiceOrderCommentResult(response);
        return listener;
    }

    static void onAddServiceOrderCommentError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=addServiceOrderComment", error));
    }

    private static Response.ErrorListener onAddServiceOrderCommentErrorListener() {
        return ex -> onAddServiceOrderCommentError(ex);
    }

    /**
     * Builds a new request from the order serial and the session user; the caller supplies only
     * orderSn. The result posts as OrderCancelResponse.
     */
    public static void cancelServiceOrder(String orderSn, String tag) {
        CancelServiceOrderRequest request = new CancelServiceOrderRequest();
        request.orderSn = orderSn;
        request.userId = AppUser.getCurrentUserId();
        Logger.debug("[cancelServiceOrder] " + request);
        final String url = "api/app/user.php?action=cancelServiceOrder";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                OrderCancelResponse.class, onCancelServiceOrderResultListener(), onCancelServiceOrderErrorListener(), true, tag);
    }

    static void onCancelServiceOrderResult(OrderCancelResponse response) {
        Logger.debug("[cancelServiceOrder] " + response);
        EventBusManager.post(response);
    }

    private static Response.Listener onCancelServiceOrderResultListener() {
        Response.Listener<OrderCancelResponse> listener = response -> onCancelServiceOrderResult(response);
        return listener;
    }

    static void onCancelServiceOrderError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=cancelServiceOrder", error));
    }

    private static Response.ErrorListener onCancelServiceOrderErrorListener() {
        return ex -> onCancelServiceOrderError(ex);
    }

    /**
     * The price of the doctor's service of this type for the current user.
     */
    public static void getServicePriceForUser(String doctorUserId, int serviceType, String tag) {
        // A new request is built on each call, so nothing carries over between price lookups. The
        // result posts as PriceInfoResponse.
        ServicePriceRequest request = new ServicePriceRequest();
        request.serviceType = serviceType;
        request.userId = AppUser.getCurrentUserId();
        request.doctorUserId = doctorUserId;
        final String url = "api/app/user.php?action=getServicePriceForUser";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                PriceInfoResponse.class, onGetServicePriceResultListener(), onGetServicePriceErrorListener(), true, tag);
    }

    static void onGetServicePriceResult(PriceInfoResponse response) {
        Logger.debug("[getUserServicePrice] " + response);
        EventBusManager.post(response);
    }

    private static Response.Listener onGetServicePriceResultListener() {
        Response.Listener<PriceInfoResponse> listener = response -> onGetServicePriceResult(response);
        return listener;
    }

    static void onGetServicePriceError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getServicePriceForUser", error));
    }

    private static Response.ErrorListener onGetServicePriceErrorListener() {
        return volleyError -> onGetServicePriceError(volleyError);
    }

    /**
     * 关注、取消关注医生
     */
    public static void attentionDoctor(AttentionDoctorRequest request, String tag) {
        // One request class drives both endpoints: attention true sets the attention and false
        // removes it.
        request.userId = AppUser.getCurrentUserId();
        Logger.debug("[attentionDoctor] follow: " + request.attention);
        // url is picked on each call and also handed to the error listener, so a failure is tagged
        // with the set or the unset endpoint depending on the direction asked for.
        String url;
        if (request.attention) {
            url = "api/app/user.php?action=setAttentionDoctor";
        } else {
            url = "api/app/user.php?action=unsetAttentionDoctor";
        }
        // The request goes to the success listener so the result handler knows which direction was
        // asked for.
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                BooleanResponse.class, onAttentionDoctorResultListener(request), onAttentionDoctorErrorListener(url), true, tag);
    }

    static void onAttentionDoctorResult(AttentionDoctorRequest request, BooleanResponse response) {
        Logger.debug("[attentionDoctor] " + response);
        // Replaces the server's success value with the requested direction. Following yields true
        // and unfollowing yields false, so subscribers read the new follow state rather than
        // whether the call worked.
        response.success = request.attention;
        EventBusManager.post(response);
    }

    private static Response.Listener onAttentionDoctorResultListener(AttentionDoctorRequest request) {
        Response.Listener<BooleanResponse> listener = response -> onAttentionDoctorResult(request, response);
        return listener;
    }

    /**
     * Takes the URL as a parameter because attentionDoctor can hit either of two endpoints.
     */
    static void onAttentionDoctorError(String url, VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError(url, error));
    }

    private static Response.ErrorListener onAttentionDoctorErrorListener(String url) {
        return ex -> onAttentionDoctorError(url, ex);
    }

    /**
     * 获取关注的医生列表
     */
    public static void getAttentionDoctorList(int state, int offset, int limit, String tag) {
        AttentionDoctorListRequest request = new AttentionDoctorListRequest();
        // The state argument is sent as the request's order field.
        request.order = state;
        request.userId = AppUser.getCurrentUserId();
        // offset and limit go into a new Paging, with 0 as its third argument.
        request.paging = new Paging(offset, limit, 0);
        Logger.debug("getAttentionDoctor: " + request);
        final String url = "api/app/user.php?action=getAttentionDoctorList";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                DoctorListResponse.class, onGetAttentionDoctorListResultListener(), onGetAttentionDoctorListErrorListener(), true, tag);
    }

    /**
     * Replies parse as the inquire response package's DoctorListResponse, not the home package
     * class of the same name, so subscribers must import the matching one.
     */
    static void onGetAttentionDoctorListResult(DoctorListResponse response) {
        Logger.debug("getAttentionDoctor " + response);
        EventBusManager.post(response);
    }

    private static Response.Listener onGetAttentionDoctorListResultListener() {
        Response.Listener<DoctorListResponse> listener = response -> onGetAttentionDoctorListResult(response);
        return listener;
    }

    static void onGetAttentionDoctorListError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getAttentionDoctorList", error));
    }

    private static Response.ErrorListener onGetAttentionDoctorListErrorListener() {
        return volleyError -> onGetAttentionDoctorListError(volleyError);
    }

    /**
     * 客户端"我到了"
     */
    public static void sendAppointmentReminder(String orderSn, String tag) {
        // Builds a new request from the session user and orderSn. The reply is parsed as
        // OrderSubmitResponse and posted.
        ReminderRequest request = new ReminderRequest();
        request.userId = AppUser.getCurrentUserId();
        request.orderSn = orderSn;
        Logger.debug("iAmHereReminder: " + request);
        final String url = "api/app/user.php?action=sendReminderForAppointmentService";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                OrderSubmitResponse.class, onAppointmentReminderResultListener(), onAppointmentReminderErrorListener(), true, tag);
    }

    static void onAppointmentReminderResult(OrderSubmitResponse response) {
        Logger.debug("iAmHereReminder " + response);
        EventBusManager.post(response);
    }

    private static Response.Listener onAppointmentReminderResultListener() {
        Response.Listener<OrderSubmitResponse> listener = response -> onAppointmentReminderResult(response);
        return listener;
    }

    static void onAppointmentReminderError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=sendReminderForAppointmentService", error));
    }

    private static Response.ErrorListener onAppointmentReminderErrorListener() {
        return volleyError -> onAppointmentReminderError(volleyError);
    }

    public static void sendCreateOrderNotify(String orderSn, String tag) {
        // Same shape as the reminder call, but the reply parses as ConsultationResponse, so
        // subscribers listen for that class.
        CreateOrderNotifyRequest request = new CreateOrderNotifyRequest();
        request.userId = AppUser.getCurrentUserId();
        request.orderSn = orderSn;
        Logger.debug("iBuyYourServiceReminder: " + request);
        final String url = "api/app/user.php?action=sendCreateOrderNotify";
        HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST, url, request,
                ConsultationResponse.class, onOrderNotifyResultListener(), onOrderNotifyErrorListener(), true, tag);
    }

    static void onCreateOrderNotifyResult(ConsultationResponse response) {
        Logger.debug("iAmHereReminder " + response);
        EventBusManager.post(response);
    }

    private static Response.Listener onOrderNotifyResultListener() {
        Response.Listener<ConsultationResponse> listener = response -> onCreateOrderNotifyResult(response);
        return listener;
    }

    static void onCreateOrderNotifyError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=sendCreateOrderNotify", error));
    }

    private static Response.ErrorListener onOrderNotifyErrorListener() {
        return volleyError -> onCreateOrderNotifyError(volleyError);
    }

    /**
     * tag picks the business type and which id key carries tagId: 0 is message, 1 is phone and 3
     * is appointment. Any other value returns before uploading or scanning. Example: tag 1 with
     * tagId 42 sends phone_consult and a phone id of "42". tagId is turned into text with
     * toString, so it must be non-null for the three handled tags.
     */
    public static void uploadConsultImage(final Context context, final Image imageItem, int tag, Long tagId, String apiTag) {
        Map<String, String> params = new HashMap<>();
        switch (tag) {
            case 0:
                params.put("X-Forever-Green-Business-Type", "msg_consult");
                params.put("X-Forever-Green-Symptom-Id", tagId.toString());
                break;
            case 1:
                params.put("X-Forever-Green-Business-Type", "phone_consult");
                params.put("X-Forever-Green-Phone-Id", tagId.toString());
                break;
            case 3:
                params.put("X-Forever-Green-Business-Type", "appointment_consult");
                params.put("X-Forever-Green-Appointment-Id", tagId.toString());
                break;
            default:
                return;
        }

        // Both listeners keep the Image, so the ImageItem posted later names which image succeeded
        // or failed. The media scan below starts as soon as uploadImage returns and does not wait
        // for either listener.
        HttpRequestManager.getInstance().uploadImage(imageItem.path, params,
                onUploadImageResultListener(imageItem), onUploadImageErrorListener(imageItem), apiTag);

        //使相册中可以看到
        MediaScannerConnection.scanFile(context,
                new String[]{imageItem.path}, null, null);
    }

    /**
     * Only the image and a true flag are posted; the network reply itself is not passed on.
     */
    static void onUploadImageSuccess(Image image, NetworkResponse response) {
        EventBusManager.post(new ImageItem(image, true));
    }

    /**
     * Uses a new ImageUploadSuccessListener for each image; it forwards to onUploadImageSuccess.
     */
    private static Response.Listener onUploadImageResultListener(Image image) {
        return ImageUploadSuccessListener.create(image);
    }

    /**
     * Failures post the same ImageItem type with false instead of an ErrorBean, so one subscriber
     * handles both outcomes for each image.
     */
    static void onUploadImageError(Image image, VolleyError error) {
        EventBusManager.post(new ImageItem(image, false));
    }

    private static Response.ErrorListener onUploadImageErrorListener(Image image) {
        return volleyError -> onUploadImageError(image, volleyError);
    }


}
