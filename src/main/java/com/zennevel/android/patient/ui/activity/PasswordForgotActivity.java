/*
 * Resets a forgotten password by phone number in two steps: the user asks for a verification code,
 * then submits the code with a new password typed twice. Requests go out through UserHttpManager
 * under requestTag and come back through the onEvent handlers: TimeGapResponse starts a per-second
 * countdown on the get-code button, EmptyResult closes the screen, and ErrorBean restores the form
 * and reports the error. The countdown runs on a java.util.Timer thread that posts the seconds
 * left to mHandler, which updates the button on the thread that created the activity and stops the
 * timer at zero. Each input has a clear icon that is visible only while the field holds text.
 */
package com.zennevel.android.patient.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.user.response.EmptyResult;
import com.zennevel.android.base.bridge.manager.http.user.response.TimeGapResponse;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.user.UserHttpManager;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.listener.SimpleTextWatcher;
import com.kuloud.android.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Forgot password
 */
public class PasswordForgotActivity extends BaseActivity {
    /**
     * Bundle key under which the phone text survives recreation of the activity.
     */
    private static final String EXTRA_PHONE = "extra_phone";

    private final static String KEY_PHONE = "key_phone";

    private ToolBar mToolBar;

    private EditText mPhoneView;
    private ImageView mPhoneClearView;

    private TextView mBtGetVerify;
    private EditText mVerifyCodeView;
    private ImageView mVerifyCodeClearView;

    private EditText mNewPasswordView;
    private ImageView mNewPasswordClearView;
    private EditText mNewPasswordAgainView;
    private ImageView mNewPasswordAgainClearView;
    private TextView mBtResetPassword;

    private View mProgressView;
    private View mResetPasswordFormView;


    private int mCount; // 验证码提示秒数，默认60
    private Timer mTimer; // 定时器

    /**
     * 更新用户界面验证码.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A positive value is the number of seconds left and shows in the resend label; 0 ends
            // the countdown by restoring the plain label, enabling the button and cancelling
            // mTimer so no more ticks arrive.
            if (msg.what > 0) {
                mBtGetVerify.setText(getString(R.string.resend_password_get_verify_code, msg.what));
            } else {
                mBtGetVerify.setEnabled(true);
                mBtGetVerify.setText(R.string.reset_password_get_verify_code);
                mTimer.cancel(); //关闭定时器
            }
        }
    };

    /**
     * One listener serves all four clear icons and both buttons, telling them apart by view id.
     */
    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.phone_clear:
                    ViewUtils.clearText(mPhoneView);
                    break;
                case R.id.password_clear:
                    ViewUtils.clearText(mNewPasswordView);
                    break;
                case R.id.btn_get_verify_code:
                    // Sends whatever is in the phone field and disables the button at once; the
                    // countdown reaching 0, an error for this request, or a phone edit that leaves
                    // 11 characters enables it again.
                    UserHttpManager.requestPasswordCode(mPhoneView.getText().toString(), requestTag);
                    mBtGetVerify.setEnabled(false);
                    break;
                case R.id.verify_code_clear:
                    ViewUtils.clearText(mVerifyCodeView);
                    break;
                case R.id.password_again_clear:
                    ViewUtils.clearText(mNewPasswordAgainView);
                    break;
                case R.id.btn_reset_password_submit:
                    resetPassword();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forgot);

        mToolBar = (ToolBar) findViewById(R.id.tool_bar);
        mToolBar.setLeftBack();
        mToolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        mPhoneView = (EditText) findViewById(R.id.phone);
        mPhoneClearView = (ImageView) findViewById(R.id.phone_clear);
        mPhoneView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters enables the get-code button; any other length disables it.
                if (s.length() == 11)
                    mBtGetVerify.setEnabled(true);
                else mBtGetVerify.setEnabled(false);

                boolean hasText = (s.length() > 0);
                ViewUtils.setVisible(mPhoneClearView, hasText);
                if (hasText)
                    mPhoneClearView.setOnClickListener(mClickListener);
            }
        });

        mBtGetVerify = (TextView) findViewById(R.id.btn_get_verify_code);
        mBtGetVerify.setOnClickListener(mClickListener);

        mVerifyCodeView = (EditText) findViewById(R.id.verify_code);
        mVerifyCodeClearView = (ImageView) findViewById(R.id.verify_code_clear);
        mVerifyCodeView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = (s.length() > 0);
                ViewUtils.setVisible(mVerifyCodeClearView, hasText);
                if (hasText)
                    mVerifyCodeClearView.setOnClickListener(mClickListener);
            }
        });

        mNewPasswordView = (EditText) findViewById(R.id.password);
        mNewPasswordClearView = (ImageView) findViewById(R.id.password_clear);
        mNewPasswordView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = (s.length() > 0);
                ViewUtils.setVisible(mNewPasswordClearView, hasText);
                if (hasText)
                    mNewPasswordClearView.setOnClickListener(mClickListener);
            }
        });

        mNewPasswordAgainView = (EditText) findViewById(R.id.password_again);
        mNewPasswordAgainClearView = (ImageView) findViewById(R.id.password_again_clear);
        mNewPasswordAgainView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = (s.length() > 0);
                ViewUtils.setVisible(mNewPasswordAgainClearView, hasText);
                if (hasText)
                    mNewPasswordAgainClearView.setOnClickListener(mClickListener);
            }
        });

        mBtResetPassword = (TextView) findViewById(R.id.btn_reset_password_submit);
        mBtResetPassword.setOnClickListener(mClickListener);

        mResetPasswordFormView = findViewById(R.id.reset_password_form);
        mProgressView = findViewById(R.id.progress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // setText fires the phone watcher, so a restored 11-character number enables the get-code
        // button again and shows the clear icon.
        if (savedInstanceState != null) {
            mPhoneView.setText(savedInstanceState.getCharSequence(EXTRA_PHONE));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the phone number is saved here.
        outState.putCharSequence(EXTRA_PHONE, mPhoneView.getText());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and drops its queued messages so none reach the views after
        // destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void resetPassword() {
        // Clears errors from earlier attempts first, so only problems found in this pass are
        // marked.
        mPhoneView.setError(null);
        mVerifyCodeView.setError(null);
        mNewPasswordView.setError(null);
        mNewPasswordAgainView.setError(null);

        // The && chain stops at the first failing check, so only one field gets an error and focus
        // at a time; the order is all four fields non-empty, new password length 6 to 20, no space
        // in it, then both entries equal. For example "abc12" passes the empty check but fails the
        // length check with 5 characters, and the equality check is never reached.
        if (checkViewTextEmpty(mPhoneView, R.string.reset_password_phone_input)
                && checkViewTextEmpty(mVerifyCodeView, R.string.reset_password_verify_code_input)
                && checkViewTextEmpty(mNewPasswordView, R.string.new_password_input_popup)
                && checkViewTextEmpty(mNewPasswordAgainView, R.string.new_password_input_again_popup)

                && checkViewTextLength(mNewPasswordView, R.string.new_password_incorrect_format)
                && checkViewTextContainsBlank(mNewPasswordView, R.string.new_password_contains_blank)

                && checkBothViewTextEqual(mNewPasswordView, mNewPasswordAgainView, R.string.new_password_not_consistent)
                ) {
            // 提交重置密码请求
            UserHttpManager.changePassword(mPhoneView.getText().toString(), mNewPasswordView.getText().toString(),
                    mVerifyCodeView.getText().toString(), requestTag);

            // Hides the form behind the progress view until EmptyResult or ErrorBean calls
            // showProgress(false).
            showProgress(true);
        }
    }

    /**
     * Visibility is set at once and set again in onAnimationEnd; the form and the progress view
     * are always switched to opposite states.
     */
    private void showProgress(final boolean inProgress) {
        // The fade length comes from the platform's short animation time.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mResetPasswordFormView.setVisibility(inProgress ? View.GONE : View.VISIBLE);
        mResetPasswordFormView.animate()
                .setDuration(shortAnimTime)
                .alpha(inProgress ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mResetPasswordFormView.setVisibility(inProgress ? View.GONE : View.VISIBLE);
                    }
                });

        mProgressView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        mProgressView.animate()
                .setDuration(shortAnimTime)
                .alpha(inProgress ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
                    }
                });
    }

    public void onEvent(EmptyResult result) {
        showProgress(false);
        // On EmptyResult the progress view is dropped and the screen closes.
        finish();
    }

    public void onEvent(TimeGapResponse response) {
        showProgress(false);

        // A timeGap of 0 falls back to 60 seconds; e.g. timeGap 30 shows 30 one second after this
        // call and reaches 0, enabling the button, after 31 ticks, about 31 seconds.
        mCount = response.timeGap == 0 ? 60 : response.timeGap;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // The post-decrement sends the current count and then lowers it, so the values
                // sent run mCount, mCount-1, ... down to 0.
                message.what = mCount--;
                mHandler.sendMessage(message);
            }
        };

        // Any earlier countdown is stopped before a new one starts, so a repeated code request
        // does not run two countdowns at once.
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
        }

        mTimer = new Timer();
        mTimer.schedule(task, 1000, 1000);// 1s后启动任务，每1s执行一次
    }

    public void onEvent(ErrorBean errorBean) {
        // Also runs for get-code errors, where no progress was shown; showProgress(false) then
        // just keeps the form visible.
        showProgress(false);

        switch (errorBean.api) {
            case "api/app/user.php?action=getPasswordCode":
                mBtGetVerify.setText(R.string.reset_password_get_verify_code);
                mBtGetVerify.setEnabled(true);

                // Error code 11 on the code request gets its own message and stops here; any other
                // code falls through to the generic toast below.
                if (errorBean.code == 11) {
                    Toast.makeText(mContext, R.string.reset_password_phone_not_exist, Toast.LENGTH_SHORT).show();
                    break;
                }
            // Password change errors and errors from any other api show the server's message as
            // is, and the form is visible again, so the user can correct it and resubmit.
            case "api/app/user.php?action=changePassword":
            default:
                Toast.makeText(mContext, errorBean.msg, Toast.LENGTH_SHORT).show();
        }

    }

    //验证数据正确性
    private boolean checkViewTextEmpty(EditText text, @StringRes int stringRes) {
        // Empty means zero characters; a field holding only spaces passes this check.
        if (text.getText().length() <= 0) {
            text.setError(getString(stringRes));
            text.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    private boolean checkViewTextContainsBlank(EditText text, @StringRes int stringRes) {
        String value = text.getText().toString();
        // Only the plain space character is checked here; tabs and other whitespace pass.
        if (value.contains(" ")) {
            text.setError(getString(stringRes));
            text.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    private boolean checkViewTextLength(TextView text, @StringRes int stringRes) {
        // Both bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail.
        if (text.getText().length() < 6 || text.getText().length() > 20) {
            text.setError(getString(stringRes));
            text.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    private boolean checkBothViewTextEqual(TextView first, TextView second, @StringRes int stringRes) {
        // Compares the exact strings, case included, and marks the second field so the user
        // retypes the confirmation.
        if (!first.getText().toString().equals(second.getText().toString())) {
            second.setError(getString(stringRes));
            second.requestFocus();
            return false;
        } else {
            return true;
        }
    }
}
