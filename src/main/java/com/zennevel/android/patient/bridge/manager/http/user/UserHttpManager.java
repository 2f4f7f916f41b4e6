/*
 * Static entry points for account calls: registration, verification codes, login, logout, IM
 * account lookup and two kinds of password change. Each public method fills a request object and
 * sends it as a POST through HttpRequestManager with a success and an error listener, and those
 * listeners call back into the matching package-private handle method here. Most handlers post the
 * parsed reply, or an ErrorBean tagged with the endpoint path, on the event bus. The IM lookup
 * answers through a caller-supplied callback instead, and the logout handlers do nothing. The
 * register and login handlers also store the signed-in user's id and token and sign the user in to
 * analytics.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.user.request.ChangePasswordRequest;
import com.zennevel.android.base.bridge.manager.http.bean.request.ImAccountRequest;
import com.zennevel.android.base.bridge.manager.http.user.request.LoginRequest;
import com.zennevel.android.base.bridge.manager.http.user.request.MobileRequest;
import com.zennevel.android.base.bridge.manager.http.user.request.RegisterRequest;
import com.zennevel.android.base.bridge.manager.http.user.request.RegisterRequestExt;
import com.zennevel.android.base.bridge.manager.http.user.request.UserRequest;
import com.zennevel.android.base.bridge.manager.http.bean.response.ChangeLoginPasswordResponse;
import com.zennevel.android.base.bridge.manager.http.user.response.EmptyResponse;
import com.zennevel.android.base.bridge.manager.http.user.response.EmptyResult;
import com.zennevel.android.base.bridge.manager.http.user.response.ImAccountResponse;
import com.zennevel.android.base.bridge.manager.http.user.response.TimeGapResponse;
import com.zennevel.android.base.bridge.manager.http.user.response.TokenCredential;
import com.zennevel.android.base.bridge.manager.http.user.response.TokenSession;
import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.google.gson.Gson;
import com.kuloud.android.util.PrefUser;
import com.kuloud.android.util.Remember;
import com.umeng.analytics.MobclickAgent;

public class UserHttpManager {

	/* 注册 */

	public static void register(String userAccount, String password, String verifyCode,
								String tag) {
		final RegisterRequest param = new RegisterRequest();
		param.userAccount = userAccount;
		param.password = password;
		param.verifyCode = verifyCode;
		// userType is fixed at 0 for every registration sent from here.
		param.userType = 0;
		// The reply is parsed into TokenCredential and delivered to the shared register listeners;
		// the tag is passed through to HttpRequestManager.
		HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
				"api/app/user.php?action=register",
				param, TokenCredential.class,
				RegisterSuccessListener.getInstance(), RegisterErrorListener.getInstance(),
				false, tag);
	}

	/**
	 * Session setup runs only when the reply has a non-empty userId. The id goes to analytics and
	 * to Remember as the current user, then PrefUser is initialised for that id before the token
	 * is written into it.
	 */
	static void handleRegisterSuccess(TokenCredential tokenCredential) {
		if (!TextUtils.isEmpty(tokenCredential.userId)) {
			MobclickAgent.onProfileSignIn(tokenCredential.userId);
			Remember.putString("key_current_user_id", tokenCredential.userId);
			PrefUser.init(PatientApp.getContext(), tokenCredential.userId);
			PrefUser.putString("key_token", tokenCredential.token);
		}
		// Posted whether or not a userId came back, so subscribers hear every successful reply.
		EventBusManager.post(tokenCredential);
	}

	static void handleRegisterError(VolleyError error) {
		// The endpoint path in the ErrorBean lets subscribers tell this failure apart from other
		// calls' errors.
		EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=register", error));
	}

	/* 注册时请求验证码 */

	public static void requestRegisterCode(String userAccount, String tag) {
		final MobileRequest param = new MobileRequest();
		param.mobile = userAccount;
		HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
				"api/app/user.php?action=getRegisterCode",
				param, TimeGapResponse.class,
				RegisterCodeSuccessListener.getInstance(), RegisterCodeErrorListener.getInstance(),
				false, tag);
	}

	static void handleRegisterCodeSuccess(TimeGapResponse response) {
		EventBusManager.post(response);
	}

	static void handleRegisterCodeError(VolleyError error) {
		EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getRegisterCode", error));
	}

	/* 忘记密码 请求验证码 */

	public static void requestPasswordCode(String userAccount, String tag) {
		final MobileRequest param = new MobileRequest();
		param.mobile = userAccount;
		// Same shape as requestRegisterCode, but on the getPasswordCode endpoint with its own
		// listeners, so its errors name a different endpoint.
		HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
				"api/app/user.php?action=getPasswordCode",
				param, TimeGapResponse.class,
				PasswordCodeSuccessListener.getInstance(), PasswordCodeErrorListener.getInstance(),
				false, tag);
	}

	static void handlePasswordCodeSuccess(TimeGapResponse response) {
		EventBusManager.post(response);
	}

	static void handlePasswordCodeError(VolleyError error) {
		EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=getPasswordCode", error));
	}

	/* 登录 */

	public static void login(String userAccount, String password, String tag) {
		final LoginRequest param = new LoginRequest();
		param.userAccount = userAccount;
		param.password = password;
		// clientType is fixed at 1 for every login sent from here.
		param.clientType = 1;
		HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
				"api/app/user.php?action=login",
				param, TokenSession.class,
				LoginSuccessListener.getInstance(), LoginErrorListener.getInstance(),
				false, tag);
	}

	/**
	 * Unlike handleRegisterSuccess, there is no empty check: the returned userId and token are
	 * stored unconditionally before the session is posted.
	 */
	static void handleLoginSuccess(TokenSession response) {
		MobclickAgent.onProfileSignIn(response.userId);
		Remember.putString("key_current_user_id", response.userId);
		PrefUser.init(PatientApp.getContext(), response.userId);
		PrefUser.putString("key_token", response.token);
		EventBusManager.post(response);
	}

	static void handleLoginError(VolleyError error) {
		EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=login", error));
	}

	/* 退出登录 */

	public static void logout(String userId, String tag) {
		// Analytics sign-off happens before the request goes out, so it holds even if the server
		// call fails.
		MobclickAgent.onProfileSignOff();
		final UserRequest param = new UserRequest();
		param.userId = userId;
		// Neither outcome posts an event, so nothing downstream learns the logout result.
		HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
				"api/app/user.php?action=logout",
				param, EmptyResponse.class,
				LogoutSuccessListener.getInstance(), LogoutErrorListener.getInstance(),
				false, tag);
	}

	static void handleLogoutSuccess(EmptyResponse response) {
		//不做处理
	}

	static void handleLogoutError(VolleyError error) {
		//不做处理
	}

	/* 获取用户IM账号 */

	public static void fetchImAccount(IMAccountCallback callback, String tag) {
		final ImAccountRequest param = new ImAccountRequest();
		// The user id comes from the current session, not from the caller.
		param.userId = PatientLogicUtils.getUserId();
		// The listeners are built per call rather than shared, because each must carry this call's
		// callback.
		HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
				"api/app/user.php?action=getImAccount",
				param, ImAccountResponse.class,
				ImAccountSuccessListener.create(callback), ImAccountErrorListener.create(callback),
				true, tag);
	}

	/**
	 * The whole reply is cached as JSON in the user's preferences before the callback receives the
	 * name and password.
	 */
	static void handleImAccountSuccess(IMAccountCallback callback, ImAccountResponse response) {
		PrefUser.putString("key_current_user_im_id", new Gson().toJson(response));
		callback.onSuccess(response.imUserName, response.imUserPwd);
	}

	static void handleImAccountError(IMAccountCallback callback, VolleyError error) {
		// The VolleyError is dropped; the callback learns only that the fetch failed.
		callback.onError();
	}

	/**
	 * Receives the result of one fetchImAccount call; one of the two methods runs for each
	 * delivered reply or error.
	 */
	public interface IMAccountCallback {

		void onSuccess(String imUserName, String imUserPwd);

		void onError();
	}

	/* 修改个人密码 */

	public static void changePasswordForLoginUser(String oldPassword, String newPassword, String tag) {
		final ChangePasswordRequest param = new ChangePasswordRequest();
		// Changes the password of the signed-in user, whose id is read from the session; the
		// caller supplies only the old and new passwords.
		param.userId = PatientLogicUtils.getUserId();
		param.oldPassword = oldPassword;
		param.newPassword = newPassword;
		HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
				"api/app/user.php?action=changePasswordForLoginUser",
				param, ChangeLoginPasswordResponse.class,
				ChangePasswordForLoginUserSuccessListener.getInstance(), ChangePasswordForLoginUserErrorListener.getInstance(),
				true, tag);
	}

	/**
	 * Posts the reply unchanged; nothing is updated locally, so any stored token stays as it was.
	 */
	static void handleChangePasswordForLoginUserSuccess(ChangeLoginPasswordResponse response) {
		EventBusManager.post(response);
	}

	static void handleChangePasswordForLoginUserError(VolleyError error) {
		EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=changePasswordForLoginUser", error));
	}

	/* 忘记密码&设置密码 */

	public static void changePassword(String userAccount, String password, String verifyCode, String tag) {
		// Uses the same account, password and verify-code fields as registration, but no userType
		// is set here.
		final RegisterRequestExt param = new RegisterRequestExt();
		param.userAccount = userAccount;
		param.password = password;
		param.verifyCode = verifyCode;
		HttpRequestManager.getInstance().sendJsonRequest(Request.Method.POST,
				"api/app/user.php?action=changePassword",
				param, EmptyResult.class,
				ChangePasswordSuccessListener.getInstance(), ChangePasswordErrorListener.getInstance(),
				false, tag);
	}

	/**
	 * Posts the EmptyResult as is; its arrival on the bus is the only success signal this call
	 * gives.
	 */
	static void handleChangePasswordSuccess(EmptyResult response) {
		EventBusManager.post(response);
	}

	static void handleChangePasswordError(VolleyError error) {
		EventBusManager.post(ErrorBean.fromVolleyError("api/app/user.php?action=changePassword", error));
	}
}
