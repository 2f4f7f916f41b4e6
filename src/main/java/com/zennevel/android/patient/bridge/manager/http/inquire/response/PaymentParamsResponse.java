/*
 * Payment parameters returned for an order. orderSpec and sign feed buildPaymentString, which
 * joins them into a single payment string. The appid, partner, prepay, package, nonce and
 * timestamp fields are kept as a second set of separate public values alongside sign.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PaymentParamsResponse {
    /**
     * 支付ID
     */
    @SerializedName("pay_id")
    public int payId;
    /**
     * 请求状态
     */
    @SerializedName("status")
    public int status;
    /**
     * 签名信息
     * 需要URL解码，然后在字符串后补上 & sign
     */
    @SerializedName("order_spec")
    public String orderSpec;

    /** 应用ID */
    @SerializedName("appid")
    public String appId;
    /** 商户号 */
    @SerializedName("partner_id")
    public String partnerId;
    /** 预支付交易会话ID */
    @SerializedName("prepay_id")
    public String prepayId;
    /** 扩展字段 */
    @SerializedName("package")
    public String packageValue;
    /** 随机字符串 */
    @SerializedName("nonce_str")
    public String nonceStr;
    /** 时间戳 */
    @SerializedName("timestamp")
    public String timestamp;
    /** 签名 */
    @SerializedName("sign")
    public String sign;


    /**
     * Decodes orderSpec as UTF-8 URL text and appends "&" and sign; for orderSpec "a%3D1" and sign
     * "s" it returns "a=1&s". If the decode throws UnsupportedEncodingException, it returns the
     * empty string.
     */
    public String buildPaymentString() {
        String payment = "";
        try {
            payment = URLDecoder.decode(orderSpec, "UTF-8")
                    + "&"
                    + sign;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return payment;
    }
}
