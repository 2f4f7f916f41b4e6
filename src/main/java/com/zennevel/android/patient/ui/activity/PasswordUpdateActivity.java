/*
 * Lets the user change their login password. On submit, three fields are checked in a fixed chain:
 * all three are filled, the new password is 6 to 20 characters with no space, and the confirmation
 * matches. The change request is sent only when every check passes. Each check helper puts an
 * error on the failing field, focuses it and returns false, so the && chain stops at the first
 * problem. Results arrive through the two onEventMainThread handlers: a success response shows a
 * toast and closes the screen, and an error may show a message.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.bean.response.ChangeLoginPasswordResponse;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.user.UserHttpManager;
import com.kuloud.android.listener.OnValidClickListener;

public class PasswordUpdateActivity extends BaseActivity {

    private EditText mOriginPassword;
    private EditText mNewPassword;
    private EditText mNewPasswordAgain;

    private TextView mBtSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_update);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter(){
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        initView();
    }

    private void initView() {
        mOriginPassword = (EditText) findViewById(R.id.origin_password);
        mNewPassword = (EditText) findViewById(R.id.new_password);
        mNewPasswordAgain = (EditText) findViewById(R.id.new_password_again);
        mBtSubmit = (TextView) findViewById(R.id.btn_new_password_submit);

        mBtSubmit.setOnClickListener(new OnValidClickListener() {
            // The checks are nested so their order decides which error the user sees first. For
            // example, an empty confirmation is reported before a too-short new password, and a
            // mismatch is reported only once the new password's format is valid.
            @Override
            public void onValidClick(View v) {
                /**
                 * 检查密码是否为空
                 */
                if(checkViewTextEmpty(mOriginPassword, R.string.origin_password_input_popup)
                        && checkViewTextEmpty(mNewPassword, R.string.new_password_input_popup)
                        && checkViewTextEmpty(mNewPasswordAgain, R.string.new_password_input_again_popup)){

                    /**
                     * 检查密码格式
                     */
                    if(checkViewTextLength(mNewPassword, R.string.new_password_incorrect_format)
                            && checkViewTextContainsBlank(mNewPassword, R.string.new_password_contains_blank)){

                        /**
                         * 检查两次密码输入的是否一致
                         */
                        if(checkBothViewTextEqual(mNewPassword, mNewPasswordAgain, R.string.new_password_not_consistent)){

                            // Only the original and new passwords are sent. The confirmation field
                            // exists only for the local equality check above. requestTag comes
                            // from BaseActivity.
                            UserHttpManager.changePasswordForLoginUser(mOriginPassword.getText().toString(),
                                    mNewPassword.getText().toString(),
                                    requestTag);
                        }
                    }
                }
            }
        });
    }

    /**
     * A successful change shows the toast and then finishes, which returns to the previous screen
     * without an extra step.
     */
    public void onEventMainThread(ChangeLoginPasswordResponse response){
        Logger.debug("GetClubInfoResponse:"+response);
        Toast.makeText(getApplicationContext(), R.string.password_updated_succeeded, Toast.LENGTH_SHORT).show();
        finish();
    }

    public void onEventMainThread(ErrorBean errorBean){
        Logger.debug("ErrorBean:"+errorBean);
        if(errorBean.api == "api/app/user.php?action=changePasswordForLoginUser" && errorBean.code == 5)
            Toast.makeText(getApplicationContext(), R.string.origin_password_not_correct, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tests length only, so a field holding just spaces counts as filled. For the new password the
     * later blank check rejects that, but for the original password it passes through to the
     * request.
     */
    private boolean checkViewTextEmpty(TextView view, @StringRes int resId) {
        if (view.getText().length() > 0) {
            return true;
        }
        view.setError(getString(resId));
        view.requestFocus();

        return false;
    }

    /**
     * Matches only the plain space character. For example, a tab or another whitespace character
     * is not caught by contains(" ").
     */
    private boolean checkViewTextContainsBlank(TextView view, @StringRes int resId) {
        if(view.getText().toString().contains(" ")){
            view.setError(getString(resId));
            view.requestFocus();

            return false;
        }

        return true;
    }

    /**
     * Both bounds are inclusive. Lengths 6 and 20 pass, while 5 and 21 set the error.
     */
    private boolean checkViewTextLength(TextView view, @StringRes int resId) {
        if (view.getText().length() < 6 || view.getText().length() > 20) {
            view.setError(getString(resId));
            view.requestFocus();

            return false;
        }

        return true;
    }

    /**
     * The comparison is exact and case-sensitive. The error is placed on the second view, the
     * confirmation field, so the user is sent to retype that one rather than the new password.
     */
    private boolean checkBothViewTextEqual(TextView view,TextView tempView, @StringRes int resId){
        if(!view.getText().toString().equals(tempView.getText().toString())){
            tempView.setError(getString(resId));
            tempView.requestFocus();

            return false;
        }

        return true;
    }
}
