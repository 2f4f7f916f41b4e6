/*
 * Drives the account screens end to end against the server that AppDriver runs, using simulated
 * taps and typing. Each test checks field errors, the toast messages the server's answers produce,
 * the screens that get started and the stored login state. Tests that need a fresh account get one
 * from newPhone and registerNewUser, which register through the real register screen using the SMS
 * code the server recorded. signIn then shows that a password took effect by logging in with it.
 * AppTest clears the session and pending requests after each test.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.signIn;
import static com.zennevel.android.patient.AppDriver.type;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kuloud.android.util.PrefUser;
import com.kuloud.android.util.Remember;
import com.zennevel.android.base.ui.activity.TextActivity;
import com.zennevel.android.base.ui.activity.VarifyCodeNotGetActivity;
import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.MeInfoEditActivity;
import com.zennevel.android.patient.ui.activity.PasswordForgotActivity;
import com.zennevel.android.patient.ui.activity.PasswordUpdateActivity;
import com.zennevel.android.patient.ui.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


/** Log in, register, forgot password and change password, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

    @Test
    public void loginFromTheMeTabSignsInAndOpensTheTappedItem() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The child at index 4 of the bottom tab bar is used as the Me tab that holds
        // item_account.
        click(((android.view.ViewGroup) index.findViewById(R.id.bottom_tab)).getChildAt(4));
        click(index.findViewById(R.id.item_account));
        // Tapping the account item while signed out starts LoginActivity; signInFrom signs the
        // demo user in there and hands the login result back to index.
        LoginActivity login = AppDriver.signInFrom(index, nextStarted(LoginActivity.class));

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PrefUser.isLoggedIn());
        // Once it has the result, index must go on to open the item that was tapped.
        nextStarted(MeInfoEditActivity.class);
    }

    @Test
    public void aScreenThatNeedsAUserGoesOnAfterLoginAndClosesWithout() {
        MeInfoEditActivity info = Robolectric.buildActivity(MeInfoEditActivity.class).setup().get();
        // The screen starts login for a result as soon as it is set up, using LoginActivity's
        // request code.
        assertEquals(LoginActivity.REQ_CODE_LOGIN, shadowOf(info).peekNextStartedActivityForResult().requestCode);
        AppDriver.signInFrom(info, nextStarted(LoginActivity.class));
        TextView phone = info.findViewById(R.id.phone);
        // The phone number arrives with the server's reply, so the test waits for the demo phone
        // to show rather than checking at once.
        waitUntil(() -> AppDriver.DEMO_PHONE.equals(phone.getText().toString()));
        assertFalse(info.isFinishing());

        // Dropping the session makes the next screen ask for login again; a cancelled login result
        // must then finish that screen.
        PrefUser.release();
        MeInfoEditActivity cancelled = Robolectric.buildActivity(MeInfoEditActivity.class).setup().get();
        shadowOf(cancelled).receiveResult(nextStarted(LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void loginChecksTheFieldsAndShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone);
        EditText password = login.findViewById(R.id.password);
        // Seven digits and four characters are both too short, so the screen's own checks put an
        // error on each field.
        type(phone, "1380000");
        type(password, "1234");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.error_invalid_phone), String.valueOf(phone.getError()));
        assertEquals(login.getString(R.string.error_invalid_password), String.valueOf(password.getError()));

        type(phone, AppDriver.DEMO_PHONE);
        type(password, "wrong-password");
        click(login.findViewById(R.id.btn_login));
        // The wrong password passes the local checks, so the server answers and its message shows
        // as the latest toast.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves no current user id remembered.
        assertNull(Remember.getString("key_current_user_id", null));
    }

    @Test
    public void registerWithTheSmsCodeSignsInAndOpensTheIndex() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_register));
        RegisterActivity register = follow(RegisterActivity.class);
        TextView getCode = register.findViewById(R.id.register_verify);
        String phone = newPhone();
        type(register.findViewById(R.id.phone), phone);
        // Typing a phone number leaves the get-code button enabled.
        assertTrue(getCode.isEnabled());
        click(getCode);
        // After the tap the button shows the countdown text formatted with 60 and stops taking
        // taps.
        waitUntil(() -> getCode.getText().toString().equals(register.getString(R.string.btn_register_count_time, 60)));
        assertFalse(getCode.isEnabled());
        // the server grants 60 s; let the countdown skip to its last second
        Field count = RegisterActivity.class.getDeclaredField("mCount");
        count.setAccessible(true);
        // With the private counter at 0, the next tick ends the countdown, and waitUntil sees the
        // button come back by running the main looper.
        count.setInt(register, 0);
        waitUntil(getCode::isEnabled);
        assertEquals(register.getString(R.string.btn_register_security_code_resend), getCode.getText().toString());
        View notGot = register.findViewById(R.id.btn_varify_code_not_get);
        // When the countdown is over, the button reads resend and the code-not-received link
        // appears.
        assertEquals(View.VISIBLE, notGot.getVisibility());
        click(notGot);
        VarifyCodeNotGetActivity help = follow(VarifyCodeNotGetActivity.class);
        // The help screen is checked only for the string 10021 among its shown texts.
        assertTrue(AppDriver.visibleTexts(help.getWindow().getDecorView()).toString().contains("10021"));

        click(register.findViewById(R.id.legal));
        TextActivity legal = follow(TextActivity.class);
        // The legal screen must show non-empty content.
        assertTrue(((TextView) legal.findViewById(com.zennevel.android.base.R.id.content)).getText().length() > 0);

        // The code typed is the one the server recorded for this phone.
        type(register.findViewById(R.id.varify_code), AppDriver.server().lastSmsCode(phone));
        View registerButton = register.findViewById(R.id.btn_register);
        // Until agree is ticked the register button is disabled; after ticking it, an empty
        // password still stops the submit with an error on the password field.
        assertFalse(registerButton.isEnabled());
        click(register.findViewById(R.id.agree));
        click(registerButton);
        EditText password = register.findViewById(R.id.password);
        assertEquals(register.getString(R.string.error_password_required), String.valueOf(password.getError()));
        assertFalse(register.isFinishing());
        type(password, "secret1");
        click(registerButton);
        // Success closes register, starts the index screen and stores a session; logging in again
        // then shows that the account and its password exist on the server.
        waitUntil(register::isFinishing);
        nextStarted(IndexActivity.class);
        assertTrue(PrefUser.isLoggedIn());
        signIn(phone, "secret1");
    }

    @Test
    public void registerWithAWrongCodeShowsTheServersMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        type(register.findViewById(R.id.phone), phone);
        click(register.findViewById(R.id.register_verify));
        waitUntil(() -> AppDriver.server().lastSmsCode(phone) != null);
        // A code different from the one sent is always typed: 111111 if the real code is 000000,
        // otherwise 000000.
        type(register.findViewById(R.id.varify_code), "000000".equals(AppDriver.server().lastSmsCode(phone)) ? "111111" : "000000");
        type(register.findViewById(R.id.password), "secret1");
        click(register.findViewById(R.id.agree));
        click(register.findViewById(R.id.btn_register));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // PrefUser is never initialized, so no session was set up.
        assertFalse(PrefUser.isInitialized());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLoginTakes() {
        // registerNewUser has already signed the new account in; the login screen is opened
        // directly all the same.
        String phone = registerNewUser("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_pwd_forgot));
        PasswordForgotActivity forgot = follow(PasswordForgotActivity.class);
        type(forgot.findViewById(R.id.phone), phone);
        click(forgot.findViewById(R.id.btn_get_verify_code));
        waitUntil(() -> AppDriver.server().lastSmsCode(phone) != null);
        type(forgot.findViewById(R.id.verify_code), AppDriver.server().lastSmsCode(phone));
        type(forgot.findViewById(R.id.password), "secret2");
        type(forgot.findViewById(R.id.password_again), "secret2");
        click(forgot.findViewById(R.id.btn_reset_password_submit));
        // The screen closes only once the server accepts the reset.
        waitUntil(forgot::isFinishing);

        // Logging in with secret2 shows that the new password replaced secret1.
        signIn(phone, "secret2");
        assertTrue(PrefUser.isLoggedIn());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownPhoneAndTwoDifferentPasswords() {
        PasswordForgotActivity forgot = Robolectric.buildActivity(PasswordForgotActivity.class).setup().get();
        String phone = newPhone();
        type(forgot.findViewById(R.id.phone), phone);
        click(forgot.findViewById(R.id.btn_get_verify_code));
        String notRegistered = forgot.getString(R.string.reset_password_phone_not_exist);
        // An unregistered number gets the not-exist toast, and the code button stays enabled for
        // another try.
        waitUntil(() -> notRegistered.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forgot.findViewById(R.id.btn_get_verify_code).isEnabled());

        type(forgot.findViewById(R.id.verify_code), "123456");
        type(forgot.findViewById(R.id.password), "secret2");
        EditText again = forgot.findViewById(R.id.password_again);
        type(again, "secret3");
        click(forgot.findViewById(R.id.btn_reset_password_submit));
        // Two different new passwords are caught on the screen: the error goes on the second
        // field, and the progress view stays gone.
        assertEquals(forgot.getString(R.string.new_password_not_consistent), String.valueOf(again.getError()));
        assertEquals(View.GONE, forgot.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void changePasswordFromThePersonalInfoScreen() {
        String phone = registerNewUser("secret1");
        MeInfoEditActivity info = Robolectric.buildActivity(MeInfoEditActivity.class).setup().get();
        TextView infoPhone = info.findViewById(R.id.phone);
        // Waits until the info screen shows the new account's phone, so its data has loaded before
        // the tap.
        waitUntil(() -> phone.equals(infoPhone.getText().toString()));
        click(info.findViewById(R.id.item_modify_pwd));
        PasswordUpdateActivity update = follow(PasswordUpdateActivity.class);
        type(update.findViewById(R.id.origin_password), "wrong1");
        type(update.findViewById(R.id.new_password), "secret2");
        type(update.findViewById(R.id.new_password_again), "secret2");
        click(update.findViewById(R.id.btn_new_password_submit));
        String wrongOld = update.getString(R.string.origin_password_not_correct);
        // A wrong old password shows the origin_password_not_correct toast, and the screen stays
        // open for another try.
        waitUntil(() -> wrongOld.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());

        type(update.findViewById(R.id.origin_password), "secret1");
        click(update.findViewById(R.id.btn_new_password_submit));
        // The right old password closes the screen with the success toast, and logging in with
        // secret2 shows that the change took hold.
        waitUntil(update::isFinishing);
        assertEquals(update.getString(R.string.password_updated_succeeded), ShadowToast.getTextOfLatestToast());
        signIn(phone, "secret2");
    }

    /** A phone number that no account has yet. */
    static String newPhone() {
        // Builds 139 followed by eight digits: the clock in microseconds modulo 10^8, zero-padded.
        // For example, nanoTime 1234567890123456 gives 1234567890123 µs, whose last eight digits
        // 67890123 make 13967890123. The digits come round again every 100 seconds.
        return String.format("139%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Registers a new account through the register screen and leaves it signed in. */
    static String registerNewUser(String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        type(register.findViewById(R.id.phone), phone);
        click(register.findViewById(R.id.register_verify));
        // The code is read only after the server has recorded it for this phone.
        waitUntil(() -> AppDriver.server().lastSmsCode(phone) != null);
        type(register.findViewById(R.id.varify_code), AppDriver.server().lastSmsCode(phone));
        type(register.findViewById(R.id.password), password);
        click(register.findViewById(R.id.agree));
        click(register.findViewById(R.id.btn_register));
        // The screen closes only after the server has accepted the account, so the phone is
        // returned only once it is registered.
        waitUntil(register::isFinishing);
        // Register starts the index screen; clearing the started screens keeps that intent from
        // being picked up by the caller's next nextStarted check.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return phone;
    }
}
