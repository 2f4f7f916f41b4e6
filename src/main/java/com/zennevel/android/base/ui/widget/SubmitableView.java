/*
 * Contract for a picker's content: submit and cancel actions, its View, a submit check, and show
 * and hide hooks.
 */
package com.zennevel.android.base.ui.widget;

import android.view.View;

public interface SubmitableView {
	void submit();
	void cancel();
	View getView();
	boolean isCanSubmit();
	void onShow();
	void onHide();
}
