/*
 * Adds nothing to CommentListResult, so it parses the same JSON shape under another type name.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor.response;

import com.zennevel.android.patient.model.CommentListResult;

public class CommentListBean extends CommentListResult {

}
