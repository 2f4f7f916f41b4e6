/*
 * Hosts the club web page in a KWebView from KWebViewBuilder, placed inside the layout's
 * container. The toolbar's left button opens search and its right button opens notifications. The
 * builder's listener shows web confirm dialogs on the activity's FragmentManager and starts
 * screens for a result from this fragment. onActivityResult then passes every result back to the
 * web view through KWebViewBuilder.
 */
package com.zennevel.android.patient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.ui.widget.KWebView;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.KWebViewBuilder;
import com.zennevel.android.patient.ui.activity.PatientNotificationsActivity;
import com.zennevel.android.patient.ui.activity.SearchActivity;

public class ClubFragment extends BaseFragment{

    /**
     * Page loaded first by the web view.
     */
    private String  initUrl = "http://www.patient-club.example/";
    /**
     * Built in initViews; onActivityResult hands results to it.
     */
    private KWebView mKDWebView;

    public static ClubFragment newInstance(){
        ClubFragment fragment = new ClubFragment();
        // Arguments start as an empty Bundle.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_fragment_club, container, false);
        ToolBar toolbar = (ToolBar) view.findViewById(R.id.tool_bar);
        toolbar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {
                PatientNotificationsActivity.showActivity(getActivity());
            }
        });
        // The web view is built after the toolbar is wired.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        KWebViewBuilder builder = new KWebViewBuilder(getContext());
        builder.setInitUrl(initUrl).setWebViewListerner(new KWebViewBuilder.WebViewListener() {
            @Override
            public void setTitle(String s) {

            }

            @Override
            public void showConfirmDialog(com.zennevel.android.base.ui.fragment.ConfirmDialogFragment confirmDialogFragment) {
                // Needs the fragment to be attached, since getActivity is used.
                confirmDialogFragment.show(getActivity().getFragmentManager());
            }

            @Override
            public void startActivityForR(Intent intent,int requestCode) {
                // Starting through the fragment routes the result to this fragment's
                // onActivityResult rather than only to the activity. Payment and login-redirect
                // codes carry no target page here; they are handled only inside WebViewActivity.
                if (intent.getComponent() != null) ClubFragment.this.startActivityForResult(intent, requestCode);
            }
        });
        // The web view is created by the builder and added to the container; requestFocus lets the
        // page take key input.
        mKDWebView = builder.create();
        FrameLayout container = (FrameLayout) view.findViewById(R.id.webview_container);
        container.addView(mKDWebView);
        mKDWebView.requestFocus();
    }

    /** A result of a screen that the club's page started goes back to the page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, and then the result is passed to the web view whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        KWebViewBuilder.onActivityResult(mKDWebView, requestCode, resultCode, data);
    }
}
