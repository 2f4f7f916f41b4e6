/*
 * Hosts the store web page, loaded from the server path mobile/index.php in a KWebView that
 * KWebViewBuilder builds, under a toolbar of three buttons. The builder's listener lets the page
 * start screens for a result and show confirm dialogs. Those results return through
 * onActivityResult to the web view. The toolbar opens the capture, search and notifications
 * screens. onDestroy detaches and destroys the web view.
 */
package com.zennevel.android.patient.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.ui.fragment.ConfirmDialogFragment;
import com.zennevel.android.base.ui.widget.KWebView;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.KWebViewBuilder;
import com.zennevel.android.patient.ui.activity.CaptureExtActivity;
import com.zennevel.android.patient.ui.activity.PatientNotificationsActivity;
import com.zennevel.android.patient.ui.activity.SearchActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城
 */
public class StoreFragment extends BaseFragment {

    private static final int REQUEST_CODE_RELOAD = 1;
    private static Map<String, String> sBtnActionMap = new HashMap<>();

    /**
     * Resolved by ServerAPI.parseApi when the fragment object is constructed, not when its view is
     * created.
     */
    private String initUrl = ServerAPI.parseApi("mobile/index.php");
    private KWebView mKDWebView;

    /**
     * Sets an empty argument bundle, so getArguments returns a Bundle rather than null.
     */
    public static StoreFragment newInstance() {
        StoreFragment fragment = new StoreFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public StoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        initViews(view);
        return view;
    }

    @SuppressLint("AddJavascriptInterface")
    private void initViews(View view) {
        // mClickListener is set by a field initialiser, so it already holds its listener when
        // onCreateView runs, even though it is declared further down.
        view.findViewById(R.id.tool_bar_left).setOnClickListener(mClickListener);
        view.findViewById(R.id.tool_bar_center).setOnClickListener(mClickListener);
        view.findViewById(R.id.tool_bar_right).setOnClickListener(mClickListener);

        KWebViewBuilder builder = new KWebViewBuilder(getContext());
        builder.setInitUrl(initUrl)
                .setWebViewListerner(new KWebViewBuilder.WebViewListener() {
                    @Override
                    public void startActivityForR(Intent intent, int requestCode) {
                        // Payment and login-redirect codes carry no target page here; they are
                        // handled only inside WebViewActivity.
                        if (intent.getComponent() != null) startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void setTitle(String title) {
                    }

                    @Override
                    public void showConfirmDialog(ConfirmDialogFragment confirmDialog) {
                        // The dialog goes on the hosting activity's framework FragmentManager, not
                        // a child manager of this fragment.
                        confirmDialog.show(getActivity().getFragmentManager());
                    }
                });
        mKDWebView = builder.create();
        FrameLayout container = (FrameLayout) view.findViewById(R.id.webview_container);
        container.addView(mKDWebView);
        // Focus goes to the web view so the page can take key input as soon as it shows.
        mKDWebView.requestFocus();
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        // The web view is removed from its parent before its children are removed and it is
        // destroyed. Any exception is logged, so super.onDestroy still runs.
        try {
            if (mKDWebView != null) {
                ViewGroup parent = (ViewGroup) mKDWebView.getParent();
                if (parent != null) {
                    parent.removeView(mKDWebView);
                }
                mKDWebView.getWebView().removeAllViews();
                mKDWebView.getWebView().destroy();
            }
        } catch (Exception e) {
            Logger.error("destroy webview failed.", e);
        }
        super.onDestroy();
    }

    /** A result of a screen that the store's page started goes back to the page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KWebViewBuilder.onActivityResult(mKDWebView, requestCode, resultCode, data);
    }

    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            Intent intent;
            // Each toolbar id opens its own screen; any other view id does nothing.
            switch (v.getId()) {
                case R.id.tool_bar_left:
                    intent = new Intent(getActivity(), CaptureExtActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tool_bar_center:
                    intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tool_bar_right:
                    PatientNotificationsActivity.showActivity(getActivity());
                    break;
            }
        }
    };

}
