/*
 * Empty request body sent by loadConsultHomepage.
 */
package com.zennevel.android.patient.bridge.manager.http.homepage.request;

public class ConsultHomepageRequest {
}
