/*
 * Runs phone-number registration: the user enters an 11-character phone number, requests a
 * verification code, types the code and a password, and submits once the agreement box is checked.
 * Clicks on the form go through one click listener, which clears a field, requests a code, opens a
 * help or legal screen, or calls attemptRegister. attemptRegister checks the fields locally before
 * it sends the register request. Replies arrive through the onEventMainThread overloads. A
 * TimeGapResponse starts a Timer whose ticks post to mHandler to count down on the code button, a
 * TokenCredential ends the flow at IndexActivity, and an ErrorBean restores the UI. mCount is
 * shared by the timer task, the handler and the phone watcher.
 */
package com.zennevel.android.patient.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.user.response.TimeGapResponse;
import com.zennevel.android.base.bridge.manager.http.user.response.TokenCredential;
import com.zennevel.android.base.model.TextExtra;
import com.zennevel.android.base.ui.activity.TextActivity;
import com.zennevel.android.base.ui.activity.VarifyCodeNotGetActivity;
import com.zennevel.android.base.ui.fragment.ProgressDialogFragment;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.UMengTool;
import com.zennevel.android.patient.bridge.manager.http.user.UserHttpManager;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.listener.SimpleTextWatcher;
import com.kuloud.android.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A register screen that offers registration via phone number/password.
 */
public class RegisterActivity extends BaseActivity {

    private static final String KEY_PHONE = "key_phone";

    private static final String EXTRA_PHONE = "extra_phone";
    private static final String EXTRA_PASSWORD = "extra_code";

    /**
     * Drives the once-per-second countdown. It is replaced on each TimeGapResponse and cancelled
     * when the count reaches zero or the activity is destroyed.
     */
    private Timer mTimer;

    /**
     * Seconds left in the countdown. The timer task posts the current value and then decrements
     * it, so the count ends at -1 after the final zero tick. The phone watcher treats any value at
     * or below zero as no countdown running.
     */
    private int mCount;


    // UI references.
    private EditText mAccountNameView;
    private ImageView mAccountNameClearView;
    private EditText mVarifyCodeView;
    private ImageView mVarifyCodeClearView;
    private EditText mPasswordView;
    private ImageView mPasswordClearView;
    private View mRegisterFormView;
    private TextView mRegisterVerify;
    private ProgressDialogFragment mProgressDialog;
    private CheckBox mAgreeCb;
    private TextView mVarifyNotGetView;
    private TextView mRegisterBtn;
    private ToolBar mToolBar;

    /**
     * Moves countdown ticks onto the main thread, because the Timer task runs on its own thread
     * and cannot touch views. Each message's what field is the remaining count.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what > 0) {
                mRegisterVerify.setText(getString(R.string.btn_register_count_time, msg.what));
            } else {
                mRegisterVerify.setEnabled(true);
                mRegisterVerify.setText(R.string.btn_register_security_code_resend);
                mTimer.cancel();
                ViewUtils.setVisible(mVarifyNotGetView, true);
            }
        }
    };

    /**
     * Handles every clickable view on the form and dispatches by view id.
     */
    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            Intent intent;
            switch (v.getId()){
                case R.id.password_clear:
                    ViewUtils.clearText(mPasswordView);
                    break;
                case R.id.phone_clear:
                    ViewUtils.clearText(mAccountNameView);
                    break;
                case R.id.register_verify:
                    // Sends whatever the phone field holds, which is 11 characters because the
                    // button is only enabled at that length. The button stays disabled until a
                    // countdown ends or an ErrorBean for the code request re-enables it.
                    UserHttpManager.requestRegisterCode(mAccountNameView.getText().toString(),
                            requestTag);
                    mRegisterVerify.setEnabled(false);
                    break;
                case R.id.varify_code_clear:
                    ViewUtils.clearText(mVarifyCodeView);
                    break;
                case R.id.btn_varify_code_not_get:
                    intent = new Intent(RegisterActivity.this,
                            VarifyCodeNotGetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_register:
                    attemptRegister();
                    break;
                case R.id.legal:
                    intent = new Intent(RegisterActivity.this, TextActivity.class);
                    TextExtra textExtra = new TextExtra();
                    textExtra.title = getString(R.string.title_activity_legal);
                    textExtra.content = getString(R.string.legal_content);
                    // The legal text reaches TextActivity as a TextExtra holding the title and
                    // body, under the extra_text_data key.
                    intent.putExtra("extra_text_data", textExtra);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mToolBar = (ToolBar) findViewById(R.id.tool_bar);
        mToolBar.setLeftBack();
        mToolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Set up the register form.
        mAccountNameView = (EditText) findViewById(R.id.phone);
        mAccountNameClearView = (ImageView) findViewById(R.id.phone_clear);
        mAccountNameView.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code button is enabled only for exactly 11 characters, the same length
                // attemptRegister requires, and not while a countdown runs.
                mRegisterVerify.setEnabled(s.length() == 11 && mCount <= 0);
                // The clear icon is shown only while its field has text. The same shared click
                // listener is attached again on each change.
                boolean showClear = s.length() > 0;
                ViewUtils.setVisible(mAccountNameClearView, showClear);
                if(showClear){
                    mAccountNameClearView.setOnClickListener(mClickListener);
                }
            }
        });
        mRegisterVerify = (TextView) findViewById(R.id.register_verify);
        mRegisterVerify.setOnClickListener(mClickListener);

        mVarifyCodeView = (EditText) findViewById(R.id.varify_code);
        mVarifyCodeClearView = (ImageView) findViewById(R.id.varify_code_clear);
        mVarifyCodeView.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean showClear = s.length() > 0;
                ViewUtils.setVisible(mVarifyCodeClearView, showClear);
                if(showClear){
                    mVarifyCodeClearView.setOnClickListener(mClickListener);
                }
            }
        });
        mVarifyNotGetView = (TextView) findViewById(R.id.btn_varify_code_not_get);
        mVarifyNotGetView.setOnClickListener(mClickListener);

        mPasswordView = (EditText) findViewById(R.id.password);
        mPasswordClearView = (ImageView) findViewById(R.id.password_clear);

        mPasswordView.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean showClear = s.length() > 0;
                ViewUtils.setVisible(mPasswordClearView, showClear);
                if(showClear){
                    mPasswordClearView.setOnClickListener(mClickListener);
                }
            }
        });

        findViewById(R.id.legal).setOnClickListener(mClickListener);
        mRegisterBtn = (TextView) findViewById(R.id.btn_register);
        mRegisterBtn.setOnClickListener(mClickListener);
        mAgreeCb = (CheckBox) findViewById(R.id.agree);
        // Whether the register button is enabled depends only on the agreement checkbox; the field
        // checks happen at submit time in attemptRegister.
        mAgreeCb.setOnCheckedChangeListener((buttonView, isChecked) -> updateRegisterState());

        mRegisterFormView = findViewById(R.id.register_form);

        // Sets the starting enabled state of the register button from the checkbox.
        updateRegisterState();
    }

    private void updateRegisterState(){
        if(mAgreeCb.isChecked()){
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null){
            // Puts back the phone and password that onSaveInstanceState stored under the same
            // keys. The verification code field and the countdown are not part of this saved
            // state.
            mAccountNameView.setText(savedInstanceState.getCharSequence(EXTRA_PHONE));
            mPasswordView.setText(savedInstanceState.getCharSequence(EXTRA_PASSWORD));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putCharSequence(EXTRA_PHONE, mAccountNameView.getText());
        outState.putCharSequence(EXTRA_PASSWORD, mPasswordView.getText());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and drops its queued messages so that handleMessage does not touch
        // views after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Attempts to register the account specified by the register form.
     * If there are form errors (invalid phone, missing fields, etc.), the
     * errors are presented and no actual register attempt is made.
     */
    private void attemptRegister() {
        // Hides the no-code link so that it only reappears when a later countdown ends.
        ViewUtils.setVisible(mVarifyNotGetView, false);

        // Reset errors.
        mAccountNameView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the register attempt.
        String accountName = mAccountNameView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_password_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (!isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // The phone check runs after the password check, so when both fail the phone field
        // receives focus while both fields still show their errors.
        if (TextUtils.isEmpty(accountName)) {
            mAccountNameView.setError(getString(R.string.error_field_required));
            focusView = mAccountNameView;
            cancel = true;
        } else if (accountName.length() != 11){
            mAccountNameView.setError(getString(R.string.error_invalid_phone));
            focusView = mAccountNameView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt register and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The verification code is sent as entered, with no local check. The form stays hidden
            // behind the progress dialog until a TokenCredential or ErrorBean reply calls
            // showProgress(false).
            showProgress(true);
            // 注册新账号
            UserHttpManager.register(mAccountNameView.getText().toString(),
                    mPasswordView.getText().toString(),
                    mVarifyCodeView.getText().toString(),
                    requestTag);
        }
    }

    private boolean isPasswordValid(CharSequence password) {
        // Accepts five or more characters: "abcd" fails and "abcde" passes.
        return password.length() > 4;
    }

    /**
     * Shows the progress UI and hides the register form.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set at once and set again when the fade ends, so the final state matches
        // the show argument.
        mRegisterFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        mRegisterFormView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRegisterFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        // Any earlier dialog is dismissed first, so mProgressDialog refers to at most one dialog.
        dismissProgressDialog();
        if (show) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.setMessage(getString(R.string.dialog_loading_tip));

            mProgressDialog.show(getFragmentManager(), true);
            // If the dialog is dismissed, for example by the user, the form is shown again.
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showProgress(false);
                }
            });
        }
    }

    /**
     * Treated as a successful registration. The push alias is enabled, the home screen opens, and
     * this screen finishes so that Back does not return to it.
     */
    public void onEventMainThread(TokenCredential tokenCredential) {
        UMengTool.enableAliasPush(mContext);
        showProgress(false);
        startActivity(new Intent(RegisterActivity.this,
                IndexActivity.class));
        finish();
    }

    /**
     * Starts the code countdown from bean.timeGap. With a timeGap of 60, the first tick comes
     * after one second and shows 60, then 59 down to 1. The zero tick, about 61 seconds after the
     * reply, restores the resend button.
     */
    public void onEventMainThread(TimeGapResponse bean) {
        showProgress(false);
        mCount = bean.timeGap;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = mCount --;
                mHandler.sendMessage(message);
            }
        };

        // Any running countdown is stopped before a new Timer is made, so only one task decrements
        // mCount.
        if(mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(task, 1000, 1000);
    }

    public void onEventMainThread(ErrorBean errorBean) {
        showProgress(false);
        // A failed code request resets the code button so the user can ask again. A failed
        // register needs no extra step, because showProgress(false) has already restored the form.
        // In both cases the server's message is shown.
        switch (errorBean.api){
            case "api/app/user.php?action=getRegisterCode":
                mRegisterVerify.setText(R.string.btn_register_security_code_resend);
                mRegisterVerify.setEnabled(true);
                break;
            case "api/app/user.php?action=register":
                break;
        }
        Toast.makeText(mContext, errorBean.msg, Toast.LENGTH_SHORT).show();
    }

    private void dismissProgressDialog(){
        if(mProgressDialog != null){
            // dismissAllowingStateLoss lets this run even after the activity state has been saved.
            mProgressDialog.dismissAllowingStateLoss();
        }
    }
}
