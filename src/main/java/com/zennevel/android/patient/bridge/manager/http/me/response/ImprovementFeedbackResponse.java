package com.zennevel.android.patient.bridge.manager.http.me.response;

/**
 * Reply of addFeedbackForImprovement; a FeedbackResponse, so the feedback screen's subscriber
 * receives it.
 */
public class ImprovementFeedbackResponse extends FeedbackResponse {
}
