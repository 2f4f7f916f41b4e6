/*
 * Adds nothing to PaymentParamsResponse; it gives the same fields a separate type.
 */
package com.zennevel.android.patient.bridge.manager.http.me.response;

import com.zennevel.android.patient.bridge.manager.http.inquire.response.PaymentParamsResponse;

public class ExtendedInquireResponse extends PaymentParamsResponse {
}
