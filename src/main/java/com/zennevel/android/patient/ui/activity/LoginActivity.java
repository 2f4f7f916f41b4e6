/*
 * Phone-and-password login screen that reports success to its caller with RESULT_OK. attemptLogin
 * checks the fields locally, then showProgress hides the form behind a progress dialog while
 * UserHttpManager.login runs. The TokenSession or ErrorBean event that follows either finishes the
 * activity or restores the form and shows the error. Separately, size changes of the form layout
 * are read as the soft keyboard opening or closing and posted to InputHandler, which hides or
 * shows the logo and slides the form. mResizeLayoutHeight, the tallest form height seen, is the
 * state that keyboard test depends on.
 */
package com.zennevel.android.patient.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.user.response.TokenSession;
import com.zennevel.android.base.ui.fragment.ProgressDialogFragment;
import com.zennevel.android.base.ui.widget.ResizeRelativeLayout;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.UMengTool;
import com.zennevel.android.patient.bridge.manager.http.user.UserHttpManager;
import com.kuloud.android.listener.OnValidClickListener;

/**
 * A login screen that offers login via phone number/password.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Request code callers can use when starting this screen for a result.
     */
    public static final int REQ_CODE_LOGIN = 1989;

    private static final int INPUT_VISIBLE = 0;
    private static final int INPUT_INVISIBLE = 1;

    // UI references.
    private EditText mAccountNameView;
    private EditText mPasswordView;
    private View mLayoutLogo;
    private ResizeRelativeLayout mLoginFormView;
    /**
     * Created with the activity on the main thread, so its messages run there and may touch views.
     */
    private final InputHandler mInputHandler = new InputHandler();

    /**
     * Tallest height the form has had, taken as its height with the keyboard closed; 0 until the
     * first resize.
     */
    private int mResizeLayoutHeight;

    private ProgressDialogFragment mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        findViewById(R.id.back).setOnClickListener(mClickListener);

        // Set up the login form.
        mLayoutLogo = findViewById(R.id.logo);

        mAccountNameView = (EditText) findViewById(R.id.phone);
        mPasswordView = (EditText) findViewById(R.id.password);

        TextView signInButton = (TextView) findViewById(R.id.btn_login);
        signInButton.setOnClickListener(mClickListener);

        mLoginFormView = (ResizeRelativeLayout) findViewById(R.id.container);
        mLoginFormView.setOnResizeListener(new ResizeRelativeLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                Message msg = Message.obtain();
                // A change of more than 300 px counts as the keyboard, but only if the larger
                // height is within 300 px of the tallest height seen. Example, tallest 1800: 1800
                // to 1100 sends INPUT_VISIBLE, and 1100 to 1800 sends INPUT_INVISIBLE. On the
                // first resize, 0 to 1800, the stored height is still 0, so neither branch fires.
                if (oldh < h && (h - oldh) > 300 && (h == mResizeLayoutHeight || Math.abs(mResizeLayoutHeight - h) < 300)) {
                    msg.what = INPUT_INVISIBLE;
                    mInputHandler.sendMessage(msg);
                } else if (oldh > h && (oldh - h) > 300 && (oldh == mResizeLayoutHeight || Math.abs(mResizeLayoutHeight - oldh) < 300)) {
                    msg.what = INPUT_VISIBLE;
                    mInputHandler.sendMessage(msg);
                }

                // The maximum is raised after the test, so each check compares only against
                // earlier sizes.
                if (mResizeLayoutHeight < h) {
                    mResizeLayoutHeight = h;
                }
            }
        });

        findViewById(R.id.btn_register).setOnClickListener(mClickListener);
        findViewById(R.id.btn_pwd_forgot).setOnClickListener(mClickListener);
    }

    @Override
    protected void onDestroy() {
        // Drops queued keyboard messages so none reach the views after the activity is gone.
        mInputHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid phone, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        // Reset errors.
        mAccountNameView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String accountName = mAccountNameView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password) || (!TextUtils.isEmpty(password) && !isPasswordValid(password))) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid account name.
        if (TextUtils.isEmpty(accountName)) {
            mAccountNameView.setError(getString(R.string.error_field_required));
            focusView = mAccountNameView;
            cancel = true;
        } else if (accountName.length() != 11) {
            mAccountNameView.setError(getString(R.string.error_invalid_phone));
            focusView = mAccountNameView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the login request.
            showProgress(true);
            UserHttpManager.login(mAccountNameView.getText().toString(), mPasswordView.getText().toString(), requestTag);
        }
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        // Visibility is set at once and again when the fade ends, so with show false the form
        // returns immediately.
        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        mLoginFormView.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLoginFormView.setVisibility(show ? View.GONE
                        : View.VISIBLE);
            }
        });

        // Any earlier dialog is dismissed first, so mProgressDialog holds at most one shown
        // dialog.
        dismissProgressDialog();
        if (show) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.setMessage(getString(R.string.dialog_loading_tip));
            mProgressDialog.show(getFragmentManager(), true);
            // When the dialog is dismissed, the form is brought back through showProgress(false).
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showProgress(false);
                }
            });
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Login succeeded: the same UMengTool.enableAliasPush call IndexActivity makes at start runs
     * again, the dialog closes and the caller receives RESULT_OK.
     */
    public void onEvent(TokenSession session) {
        UMengTool.enableAliasPush(mContext);
        showProgress(false);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Failure keeps the screen open: the form returns, mResizeLayoutHeight is cleared so the
     * keyboard test learns the full height again, and the error message is shown as a toast.
     */
    public void onEvent(ErrorBean errorBean) {
        showProgress(false);
        mResizeLayoutHeight = 0;
        Toast.makeText(mContext, errorBean.msg, Toast.LENGTH_SHORT).show();
    }

    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.back: {
                    finish();
                }
                break;
                case R.id.btn_login: {
                    attemptLogin();
                }
                break;
                case R.id.btn_register: {
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.btn_pwd_forgot: {
                    Intent intent = new Intent(LoginActivity.this, PasswordForgotActivity.class);
                    startActivity(intent);
                }
                break;
            }
        }
    };

    /**
     * INPUT_VISIBLE hides the logo and slides the form up from 150 px below its place;
     * INPUT_INVISIBLE shows the logo and slides it down from 150 px above. Both animations last
     * 300 ms and end at translation 0.
     */
    private class InputHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INPUT_INVISIBLE: {
                    mLayoutLogo.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(mLoginFormView, View.TRANSLATION_Y, -150, 0).setDuration(300).start();
                }
                break;
                case INPUT_VISIBLE: {
                    mLayoutLogo.setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(mLoginFormView, View.TRANSLATION_Y, 150, 0).setDuration(300).start();
                }
                break;
                default:
                    break;
            }
        }
    }
}
