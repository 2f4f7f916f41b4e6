/*
 * Central Volley gateway for the app: it owns one request queue, builds JSON and multipart image
 * requests that carry the client secret and auth token headers, and decides when a failed call is
 * hidden from the user. The queue and the application context are only set in
 * onApplicationCreated, which must therefore run before any send, because sends use both. Error
 * handling is split: callers pass errors to shouldSuppressError, which clears the client secret on
 * 401, honours the suppressed API list and may force a logout through SessionManager.
 */
package com.zennevel.android.patient.bridge.manager.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.zennevel.android.base.app.AppUser;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.bridge.LifeCircleListener;
import com.zennevel.android.base.bridge.manager.http.ResponseError;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.base.util.NetworkUtil;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.logic.session.SessionManager;
import com.zennevel.android.patient.util.AppUtil;
import com.google.gson.Gson;
import com.kuloud.android.util.PrefUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequestManager implements LifeCircleListener {

    private final Gson gson = new Gson();
    private Context appContext;
    private RequestQueue requestQueue;
    private static HttpRequestManager instance = new HttpRequestManager();
    /**
     * A list, not a set: suppressing the same API twice and unsuppressing once leaves it
     * suppressed, because remove drops only one occurrence.
     */
    private List<String> suppressedApis = null;

    private HttpRequestManager() {
        suppressedApis = new ArrayList<>();
        // suppress api errors
        suppressApi("api/app/user.php?action=getUserCenterHomepage");
    }

    public void suppressApi(String api) {
        suppressedApis.add(api);
    }

    public void unsuppressApi(String api) {
        suppressedApis.remove(api);
    }

    public static HttpRequestManager getInstance() {
        return instance;
    }

    @Override
    public void onApplicationCreated(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        appContext = context;
    }

    @Override
    public void onApplicationQuit() {
        // The filter accepts every request, so all queued and in-flight requests are cancelled
        // regardless of tag.
        requestQueue.cancelAll((RequestQueue.RequestFilter) request -> true);
    }

    public void addRequest(Request<?> request, Object requestTag) {
        // Without a tag, the request can only be cancelled through onApplicationQuit, not
        // cancelRequests.
        if (requestTag != null) {
            request.setTag(requestTag);
        }
        requestQueue.add(request);
    }

    public void cancelRequests(Object requestTag) {
        requestQueue.cancelAll(requestTag);
    }

    public <T, P> GsonRequest sendJsonRequest(int method,
                                               String api,
                                               T param,
                                               final Class<P> responseType,
                                               final Response.Listener<P> listener,
                                               Response.ErrorListener errorListener,
                                               final boolean authorize,
                                               Object requestTag) {
        GsonRequest request = new GsonRequest<P>(method, api, responseType, gson.toJson(param), listener, errorListener, authorize) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                // Headers are rebuilt each time Volley asks for them, so a secret or token saved
                // after the request was created is still picked up.
                String secret = AppUtil.getClientSecret();
                sentSecret = secret;
                // An empty or missing secret is replaced by a fixed value so the header is always
                // present.
                if (TextUtils.isEmpty(secret)) {
                    headers.put("X-Forever-Green-Client-Secret", "CLIENT_SECRET_PLACEHOLDER");
                } else {
                    headers.put("X-Forever-Green-Client-Secret", secret);
                }
                // The token header is only added when the caller asked for authorization, per-user
                // preferences are open and a non-empty token is stored; otherwise the request goes
                // out without it.
                if (authorize) {
                    if (PrefUser.isInitialized()) {
                        final String token = PrefUser.getString("key_token", null);
                        if (!TextUtils.isEmpty(token)) {
                            headers.put("X-Forever-Green-Authorization", token);
                        }
                    }
                }
                return headers;
            }
        };
        // With no network, a toast is shown and deliverError is called directly on the calling
        // thread with a NoConnectionError; the request is returned without being queued.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            Toast.makeText(appContext, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            request.deliverError(new NoConnectionError());
            return request;
        }
        addRequest(request, requestTag);
        Logger.debug("Sending gson request for api %s", api);
        return request;
    }

    public void uploadImage(String path, Map<String, String> headers, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener, Object requestTag) {
        uploadImage(BitmapFactory.decodeFile(path), headers == null ? null : new HashMap<>(headers), listener, errorListener, requestTag);
    }

    public void uploadImage(Bitmap bitmap, final HashMap<String, String> headers, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener, Object requestTag) {
        String twoHyphens = "--";
        String boundary = "apiclient-" + System.currentTimeMillis();
        String lineEnd = "\r\n";
        final String contentType = "multipart/form-data;boundary=" + boundary;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 90 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
        byte[] imageData = bos.toByteArray();

        ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bodyStream);

        try {
            // The body holds one form part: opening boundary, part headers, blank line, PNG bytes,
            // CRLF, then the closing boundary with its trailing two hyphens.
            dos.writeBytes(twoHyphens + boundary + lineEnd);

            //这个是http请求要携带的一个字段，name=""里面的内容相当于HTML里面的表单的name属性值
            dos.writeBytes("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"uploadedImage.png" + "\"" + lineEnd);
            dos.writeBytes("Content-Type: " + "image/png" + "; charset=utf-8" + lineEnd);
            dos.writeBytes(lineEnd);

            ByteArrayInputStream fileInputStream = new ByteArrayInputStream(imageData);
            // Copies the image in chunks of at most 1 MiB. For 2.5 MiB of data the reads return 1
            // MiB, 1 MiB and 0.5 MiB; then available() is 0, the read of length 0 returns 0 and
            // the loop stops. Empty image data never enters the loop.
            int bufferSize = Math.min(fileInputStream.available(), 1 * 1024 * 1024);
            byte[] buffer = new byte[bufferSize];

            int length = -1;
            //读取数据到缓冲区
            length = fileInputStream.read(buffer, 0, bufferSize);
            //将资源数据写入DataOutputStream中
            while (length > 0) {
                dos.write(buffer, 0, bufferSize);
                bufferSize = Math.min(fileInputStream.available(), 1 * 1024 * 1024);
                length = fileInputStream.read(buffer, 0, bufferSize);
            }

            dos.writeBytes(lineEnd);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            final byte[] body = bodyStream.toByteArray();

            RawBodyRequest request = new RawBodyRequest(ServerAPI.parseApi("api/app/user.php?action=imageUploader"), headers, contentType, body, listener, errorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put("Content-Type", contentType);

                    String secret = AppUtil.getClientSecret();
                    if (TextUtils.isEmpty(secret)) {
                        requestHeaders.put("X-Forever-Green-Client-Secret", "CLIENT_SECRET_PLACEHOLDER");
                    } else {
                        requestHeaders.put("X-Forever-Green-Client-Secret", secret);
                    }
                    // Unlike the JSON path, the token is sent whenever one is stored; there is no
                    // authorize flag here.
                    if (PrefUser.isInitialized()) {
                        final String token = PrefUser.getString("key_token", null);
                        if (!TextUtils.isEmpty(token)) {
                            requestHeaders.put("X-Forever-Green-Authorization", token);
                        }
                    }
                    String userId = AppUser.getCurrentUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        requestHeaders.put("X-Forever-Green-User-Id", userId);
                    }
                    // Caller headers are merged last, so they override any computed header with
                    // the same name, including Content-Type.
                    if (headers != null) {
                        requestHeaders.putAll(headers);
                    }
                    return requestHeaders;
                }
            };

            Logger.debug("Sending upload request");
            addRequest(request, requestTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean shouldSuppressError(ResponseError error, String api, boolean authorize) {
        // A 401 clears the stored client secret before any other check, so it happens even for
        // suppressed APIs.
        if (error.errCode == 401) {
            // server response - unauthorized
            AppUtil.clearClientSecret();
        }

        if (suppressedApis.contains(api)) {
            return true;
        }
        // Only authorized calls may force a logout. For example, status 1 on an authorized call
        // logs out, opens the login screen and returns true, while the same status on an
        // unauthorized call returns false.
        return authorize && tryRecoverSession(error);
    }

    private boolean tryRecoverSession(ResponseError error) {
        if (SessionManager.getInstance().isForcedLogout(error.errCode)) {
            SessionManager.getInstance().logout();
            SessionManager.getInstance().goToLogin();
            return true;
        }
        return false;
    }

    /**
     * Secret, token and user id are put without checks, so their values may be null; the redirect
     * header is added only for a non-empty URL.
     */
    public static Map buildHeaders(String redirectUrl) {
        Map headers = new HashMap();
        headers.put("X-Forever-Green-Client-Secret", AppUtil.getClientSecret());
        headers.put("X-Forever-Green-Authorization", PrefUser.getString("key_token", null));
        headers.put("X-Forever-Green-User-Id", AppUser.getCurrentUserId());
        if (!TextUtils.isEmpty(redirectUrl)) {
            headers.put("X-Forever-Green-Redirect-Url", redirectUrl);
        }
        return headers;
    }
}
