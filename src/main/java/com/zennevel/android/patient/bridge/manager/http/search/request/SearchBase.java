/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.zennevel.android.patient.bridge.manager.http.search.request;

public class SearchBase {
}
