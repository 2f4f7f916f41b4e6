/*
 * Issues four doctor-related POST requests through the shared HttpRequestManager: doctor list, a
 * doctor's consult page, department list and a doctor's comments. Each request names its own pair
 * of singleton listeners in this package. Those listeners cast the decoded reply, or forward the
 * Volley error, into the matching package-private handler here. Every handler posts to the event
 * bus: a success posts the decoded bean, and a failure posts an ErrorBean built from the endpoint
 * path and the error. The caller's tag goes to the request manager unchanged.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.model.Paging;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.doctor.request.DepartmentOrderRequest;
import com.zennevel.android.patient.bridge.manager.http.doctor.request.DoctorIdRequest;
import com.zennevel.android.patient.bridge.manager.http.doctor.request.DoctorRequestBase;
import com.zennevel.android.patient.bridge.manager.http.doctor.request.DoctorUserRequest;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.CommentListBean;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DepartmentListResponse;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DoctorDetail;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DoctorListResponse;

public class DoctorApi {
    /**
     * Fills a DepartmentOrderRequest with the department id, sort order and a page built from
     * offset and count; the reply reaches handleDoctorList. Here the tag is the last argument,
     * while requestDepartments and requestComments take it first.
     */
    public static void requestDoctorList(int departmentId, int order, int offset, int count, String tag) {
        DepartmentOrderRequest departmentOrderRequest = new DepartmentOrderRequest();
        departmentOrderRequest.departmentId = departmentId;
        departmentOrderRequest.order = order;
        // Paging's third argument is Integer.MAX_VALUE here but 0 in requestDepartments and
        // requestComments.
        departmentOrderRequest.paging = new Paging(offset, count, Integer.MAX_VALUE);
        HttpRequestManager.getInstance()
                .sendJsonRequest(Request.Method.POST, "api/app/doctorinfo.php?action=get_doctor_list",
                        departmentOrderRequest, DoctorListResponse.class,
                        DoctorListSuccessListener.getInstance(),
                        DoctorListErrorListener.getInstance(), false, tag);
    }

    static void handleDoctorList(DoctorListResponse doctorListResponse) {
        EventBusManager.post(doctorListResponse);
    }

    /**
     * The path literal must match the one in requestDoctorList so the ErrorBean names the endpoint
     * that actually failed.
     */
    static void handleDoctorListError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/doctorinfo.php?action=get_doctor_list", error));
    }

    /**
     * Pairs the doctor id with whatever user id PatientLogicUtils returns at call time; unlike the
     * other three requests, no paging is sent.
     */
    public static void requestConsultPage(String doctorId, String tag) {
        DoctorUserRequest doctorUserRequest = new DoctorUserRequest();
        doctorUserRequest.doctorId = doctorId;
        doctorUserRequest.userId = PatientLogicUtils.getUserId();
        HttpRequestManager.getInstance()
                .sendJsonRequest(Request.Method.POST, "api/app/homepage.php?action=get_doctor_consult_page",
                        doctorUserRequest, DoctorDetail.class,
                        ConsultPageSuccessListener.getInstance(),
                        ConsultPageErrorListener.getInstance(), false, tag);
    }

    static void handleConsultPage(DoctorDetail doctorDetail) {
        EventBusManager.post(doctorDetail);
    }

    /**
     * The path literal must stay in step with the one in requestConsultPage, since the ErrorBean
     * is the only link between this failure and its endpoint.
     */
    static void handleConsultPageError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/homepage.php?action=get_doctor_consult_page",
                error));
    }

    /**
     * Sends only a page, built from offset and count, in a DoctorRequestBase, with no doctor or
     * department filter; the reply reaches handleDepartments.
     */
    public static void requestDepartments(String tag, int offset, int count) {
        DoctorRequestBase doctorRequestBase = new DoctorRequestBase();
        doctorRequestBase.paging = new Paging(offset, count, 0);
        // The boolean argument is true here and in requestComments, but false for the doctor list
        // and consult page requests.
        HttpRequestManager.getInstance()
                .sendJsonRequest(Request.Method.POST, "api/app/commoninfo.php?action=get_department_list",
                        doctorRequestBase, DepartmentListResponse.class,
                        DepartmentSuccessListener.getInstance(),
                        DepartmentErrorListener.getInstance(), true, tag);
    }

    static void handleDepartments(DepartmentListResponse departmentListResponse) {
        EventBusManager.post(departmentListResponse);
    }

    static void handleDepartmentsError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/commoninfo.php?action=get_department_list",
                error));
    }


    /**
     * Asks for one page of comments on the given doctor, answered through handleComments. tag and
     * doctorId are both Strings, so swapping them at a call site still compiles.
     */
    public static void requestComments(String tag, String doctorId, int offset, int count) {

        DoctorIdRequest doctorIdRequest = new DoctorIdRequest();
        doctorIdRequest.doctorId = doctorId;
        doctorIdRequest.paging = new Paging(offset, count, 0);
        HttpRequestManager.getInstance()
                .sendJsonRequest(Request.Method.POST, "api/app/homepage.php?action=get_doctor_comment_list",
                        doctorIdRequest, CommentListBean.class,
                        CommentSuccessListener.getInstance(),
                        CommentErrorListener.getInstance(), true, tag);
    }

    static void handleComments(CommentListBean commentListBean) {
        EventBusManager.post(commentListBean);
    }

    /**
     * Reuses the comment endpoint path literal; keep it identical to the one in requestComments.
     */
    static void handleCommentsError(VolleyError error) {
        EventBusManager.post(ErrorBean.fromVolleyError("api/app/homepage.php?action=get_doctor_comment_list",
                error));
    }
}
