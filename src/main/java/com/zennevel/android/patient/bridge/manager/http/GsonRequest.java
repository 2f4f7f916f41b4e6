package com.zennevel.android.patient.bridge.manager.http;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.bridge.manager.http.ResponseError;
import com.zennevel.android.patient.app.PatientApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;

/**
 * POSTs a JSON body to ServerAPI.parseApi(api) and reads the server's reply envelope
 * {"code": int, "msg": string, "data": payload}. Code 0 hands "data" (or an empty object when it
 * is absent) to Gson as the response class; any other code, and an HTTP 401, reach the error
 * listener as a ResponseError.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> type;
    private final String jsonBody;
    private final String api;
    private final boolean authorize;
    private final Response.Listener<T> listener;
    /**
     * The client secret the request was last sent with (set by HttpRequestManager's headers).
     */
    String sentSecret;

    public GsonRequest(int method, String api, Class<T> type, String jsonBody,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       boolean authorize) {
        super(method, ServerAPI.parseApi(api), errorListener);
        this.api = api;
        this.type = type;
        this.jsonBody = jsonBody;
        this.listener = listener;
        this.authorize = authorize;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + ServerAPI.PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() {
        return jsonBody == null ? null : jsonBody.getBytes(Charset.forName(ServerAPI.PROTOCOL_CHARSET));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            JsonObject envelope = readEnvelope(response);
            int code = envelope.has("code") ? envelope.get("code").getAsInt() : 0;
            if (code != 0) {
                return Response.error(new ResponseError(code, readMsg(envelope)));
            }
            JsonElement data = envelope.get("data");
            T result = gson.fromJson(data == null || data.isJsonNull() ? new JsonObject() : data, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        // 401: the server does not know the client secret. A request sent before the app had a
        // secret (e.g. while it registers at start) says nothing about the one stored since.
        if (error.networkResponse != null && error.networkResponse.statusCode == 401
                && !TextUtils.isEmpty(sentSecret)) {
            String msg = null;
            try {
                msg = readMsg(readEnvelope(error.networkResponse));
            } catch (Exception ignore) {
                // a reply without an envelope keeps no message
            }
            return new ResponseError(401, msg);
        }
        return error;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    /**
     * A server error that is not suppressed also shows its message as a toast; the error listener
     * is told in every case.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (error instanceof ResponseError
                && !HttpRequestManager.getInstance().shouldSuppressError((ResponseError) error, api, authorize)
                && !TextUtils.isEmpty(error.getMessage())) {
            Toast.makeText(PatientApp.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        super.deliverError(error);
    }

    private static JsonObject readEnvelope(NetworkResponse response) {
        String json = new String(response.data,
                Charset.forName(HttpHeaderParser.parseCharset(response.headers, ServerAPI.PROTOCOL_CHARSET)));
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private static String readMsg(JsonObject envelope) {
        JsonElement msg = envelope.get("msg");
        return msg == null || msg.isJsonNull() ? null : msg.getAsString();
    }
}
