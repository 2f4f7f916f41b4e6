/*
 * Extends the keyboard-hiding layout and passes each size change, with new and old dimensions, to
 * an optional listener after the framework's own handling.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ResizeRelativeLayout extends HideIMERelativeLayout {

	private OnResizeListener mResizeListener;

	public ResizeRelativeLayout(Context context) {
		super(context);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Without a listener, size changes are only handled by the superclass; on the first layout
		// the old width and height are 0.
		if (mResizeListener != null) {
			mResizeListener.onResize(w, h, oldw, oldh);
		}
	}

	public void setOnResizeListener(OnResizeListener listener) {
		mResizeListener = listener;
	}

	public interface OnResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}
}
