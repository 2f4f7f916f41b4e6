/*
 * Fieldless base reply; ImprovementFeedbackResponse extends it and can stand wherever this type is
 * expected.
 */
package com.zennevel.android.patient.bridge.manager.http.me.response;

public class FeedbackResponse {
}
