/*
 * A FrameLayout that inflates layout_webview into itself and holds the WebView and failure view
 * found there. showError switches from the page to the failure view by visibility. The
 * reloadPrePage flag is only stored and returned for callers; nothing in this class reads it.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zennevel.android.base.R;

public class KWebView extends FrameLayout {

	private WebView mWebView;
	private View mErrorView;

	public KWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public KWebView(Context context) {
		this(context, null);
	}

	public KWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs) {
		// Passing this as the root attaches the inflated layout here, so the returned view is this
		// layout and the lookups search its new children.
		View view = inflate(context, R.layout.layout_webview, this);
		mWebView = (WebView) view.findViewById(R.id.webview);
		mErrorView = view.findViewById(R.id.text_failure);
	}

	public void showError() {
		// INVISIBLE keeps the web view's space in the layout, unlike GONE; nothing in this class
		// makes it visible again.
		mWebView.setVisibility(View.INVISIBLE);
		mErrorView.setVisibility(View.VISIBLE);
	}

	public WebView getWebView() {
		return mWebView;
	}

	private boolean reloadPrePage = false;

	public void setReloadPrePage(boolean reloadPrePage) {
		this.reloadPrePage = reloadPrePage;
	}

	public boolean isReloadPrePage() {
		return reloadPrePage;
	}
}
