/*
 * Holds server paths grouped by app area and builds full store page URLs. Each builder resolves
 * Store.STORE_INDEX through the inherited parseApi and appends m, c and a query parameters. The
 * nested interfaces hold only constants.
 */
package com.zennevel.android.patient.app;

import android.net.Uri;

import com.zennevel.android.base.app.ServerAPI;

public class PatientServerAPI extends ServerAPI {

    public static String parseGoodsUrl(String goodsId) {
        // Parameters are appended in this order and encoded by Uri.Builder. For example, goodsId
        // "42" adds "m=default&c=goods&a=index&id=42" to the resolved store index.
        Uri.Builder builder = Uri.parse(parseApi(Store.STORE_INDEX)).buildUpon();
        builder.appendQueryParameter("m", "default");
        builder.appendQueryParameter("c", "goods");
        builder.appendQueryParameter("a", "index");
        builder.appendQueryParameter("id", goodsId);
        return builder.toString();
    }

    /**
     * Same store index with the user order-detail page, selected by order_id.
     */
    public static String parseGoodsOrderUrl(String orderId) {
        Uri.Builder builder = Uri.parse(parseApi(Store.STORE_INDEX)).buildUpon();
        builder.appendQueryParameter("m", "default");
        builder.appendQueryParameter("c", "user");
        builder.appendQueryParameter("a", "order_detail");
        builder.appendQueryParameter("order_id", orderId);
        return builder.toString();
    }

    /**
     * Checkout page with no id; KWebViewBuilder passes it as the page to redirect to after login.
     */
    public static String parseGoodsOrderPayUrl() {
        Uri.Builder builder = Uri.parse(parseApi(Store.STORE_INDEX)).buildUpon();
        builder.appendQueryParameter("m", "default");
        builder.appendQueryParameter("c", "flow");
        builder.appendQueryParameter("a", "checkout_for_app");
        return builder.toString();
    }

    /**
     * Store cart page, built the same way as checkout with a different "a" value.
     */
    public static String parseCartUrl() {
        Uri.Builder builder = Uri.parse(parseApi(Store.STORE_INDEX)).buildUpon();
        builder.appendQueryParameter("m", "default");
        builder.appendQueryParameter("c", "flow");
        builder.appendQueryParameter("a", "cart");
        return builder.toString();
    }

    public interface Store {
        /**
         * Relative path that the builders above resolve through parseApi.
         */
        String STORE_INDEX = "mobile/index.php";
    }

    public interface Club {
        /**
         * Unlike the other constants, this is a full address rather than a path relative to the
         * server.
         */
        String CLUB_INDEX = "http://www.sample-club.example/";
    }

    public interface Diagnose {
        /**
         * Each path already carries its query string, so more parameters must be appended to it
         * rather than start a new query.
         */
        String CREATE_CONSULTER = "api/app/user.php?action=createConsulter";
        String GET_SERVICE_ORDER_LIST = "api/app/user.php?action=getServiceOrderList";
        String GET_ACTIVE_SERVICE_ORDER = "api/app/doctorconsult.php?action=getactiveserviceorder";
        String GET_FINISHED_SERVICE_ORDER_LIST = "api/app/user.php?action=getFinishedServiceOrderList";
        String UPDATE_CONSULTER = "api/app/user.php?action=updateConsulter";
        String DELETE_CONSULTER = "api/app/user.php?action=deleteConsulter";
        String SET_DEFAULT_CONSULTER = "api/app/user.php?action=setDefaultConsulter";
        String PAY_SERVICE_ORDER = "api/app/doctorconsult.php?action=buyservice";
        String CANCEL_SERVICE_ORDER = "api/app/user.php?action=cancelServiceOrder";
        String SET_ATTENTION_DOCTOR = "api/app/user.php?action=setAttentionDoctor";
        String UNSET_ATTENTION_DOCTOR = "api/app/user.php?action=unsetAttentionDoctor";
        String GET_ATTENTION_DOCTOR = "api/app/user.php?action=getAttentionDoctorList";
        String CREATE_SERVICE_ORDER = "api/app/doctorconsult.php?action=createserviceorder";
        String GET_USER_SERVICE_PRICE = "api/app/user.php?action=getServicePriceForUser";
        String GET_CONSULTER = "api/app/user.php?action=getConsulter";
        String GET_CONSULTER_LIST = "api/app/user.php?action=getConsulterList";
        String GET_CONSULT_HOMEPAGE  = "api/app/homepage.php?action=get_consult_homepage";
        String ADD_SERVICE_ORDER_COMMENT  = "api/app/user.php?action=addServiceOrderComment";
        String GET_SERVICE_ORDER_COMMENT  = "api/app/user.php?action=getServiceOrderComment";
        String I_AM_HERE_REMINDER = "api/app/user.php?action=sendReminderForAppointmentService";
        String I_BUY_YOUR_SERVICE_REMINDER = "api/app/user.php?action=sendCreateOrderNotify";
    }

    public interface Doctor {
        String DEPARTMENT_LIST = "api/app/commoninfo.php?action=get_department_list";
        String GET_DOCTOR_LIST_BY_DEPARTMENT = "api/app/doctorinfo.php?action=get_doctor_list";
        String GET_DOCTOR_CONSULT_PAGE = "api/app/homepage.php?action=get_doctor_consult_page";
        String GET_DOCTOR_COMMENTS = "api/app/homepage.php?action=get_doctor_comment_list";

    }

    public interface Home {
        String GET_HOMEPAGE_ALL  = "api/app/homepage.php?action=get_homepage_all";
    }

    public interface Me {
        /**
         * A store page rather than an api/app call; KWebViewBuilder resolves it with parseApi and
         * opens it in a web view.
         */
        String LOGIN_THEN_REDIRECT = "mobile/index.php?m=default&c=Flow&a=login_and_redirect";
        String GET_PERSONAL_INFO = "api/app/user.php?action=getPersonalInfo";
        String RECHARGE = "api/app/user.php?action=recharge";
        String GET_GOODS_ORDER_LIST = "api/app/user.php?action=getGoodsOrderList";
        String GET_ADDRESS_LIST = "api/app/user.php?action=getAddressList";
        String GET_USER_CENTER_HOMEPAGE = "api/app/user.php?action=getUserCenterHomepage";
        String SET_PERSONAL_INFO = "api/app/user.php?action=setPersonalInfo";
        String GET_VERIFY_CODE_FOR_RESET_PASSWORD = "api/app/user.php?action=getPasswordCode";
        String RESET_PASSWORD = "api/app/user.php?action=changePassword";
        String ADD_MY_FEEDBACK = "api/app/user.php?action=addFeedbackForImprovement";
        String NEED_MORE_SERVICE = "api/app/user.php?action=addFeedbackForMoreService";
        String GET_MY_NOTIFICATION = "api/app/user.php?action=getNotifications";
        String EDIT_ADDRESS = "api/app/user.php?action=editAddress";
        String DELETE_ADDRESS = "api/app/user.php?action=deleteAddress";
        String GET_USER_ACCOUNT_BALANCE = "api/app/user.php?action=getUserMoney";
        String USER_RANK_LIST = "api/app/homepage.php?action=getUserRankList";
    }

    public interface Search {
        String SEARCH_WHOLE  = "api/app/search.php?action=search_whole";
        String SEARCH_GOODS  = "api/app/search.php?action=search_goods";
        String SEARCH_DOCTORS  = "api/app/search.php?action=search_doctors";
        String GET_HOT_KEYS  = "api/app/search.php?action=get_hot_keys";
    }
}
