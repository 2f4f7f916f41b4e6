/*
 * A RelativeLayout that asks ViewUtils to hide the soft keyboard whenever a touch event is sent to
 * it; every constructor installs that touch listener through init.
 */
package com.zennevel.android.base.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennevel.android.base.util.ViewUtils;

public class HideIMERelativeLayout extends RelativeLayout {

	public HideIMERelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public HideIMERelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HideIMERelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void init(Context context) {
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This runs for each touch event the layout receives, not just the first press.
				ViewUtils.setSoftInputVisible(HideIMERelativeLayout.this, false);
				// Returning false leaves the event unconsumed, so the layout's normal touch
				// handling still runs after the keyboard is hidden.
				return false;
			}
		});
	}

}
