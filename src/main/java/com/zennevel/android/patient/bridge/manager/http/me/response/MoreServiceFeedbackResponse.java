/*
 * Fieldless reply type, not related to FeedbackResponse; any JSON object maps to an empty
 * instance.
 */
package com.zennevel.android.patient.bridge.manager.http.me.response;

public class MoreServiceFeedbackResponse {
}
