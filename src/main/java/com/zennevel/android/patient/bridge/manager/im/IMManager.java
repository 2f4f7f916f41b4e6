/*
 * Wraps the instant-messaging SDK for the app: it sets up the SDK in every process, prepares the
 * IM kit for the current patient's account only in the main process, and keeps that one kit for
 * chat, unread counts, login and logout. Startup runs onApplicationCreated, then
 * initIfMainProcess, then loadAccountAndLogin, which reads the app key and either uses the cached
 * account name or fetches one before calling initKit. initKit creates the kit and attaches the
 * connection and push listeners; openChat needs it to have run.
 */
package com.zennevel.android.patient.bridge.manager.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.wxlib.util.SysUtil;
import com.zennevel.android.base.bridge.LifeCircleListener;
import com.zennevel.android.base.bridge.manager.http.user.response.ImAccountResponse;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.user.UserHttpManager;
import com.zennevel.android.patient.chat.KIMChattingPageOperateion;
import com.zennevel.android.patient.chat.KIMChattingPageUI;
import com.zennevel.android.patient.chat.KIMNotification;
import com.zennevel.android.patient.model.ServiceOrder;
import com.umeng.openim.OpenIMAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IMManager implements LifeCircleListener {

    /**
     * Static, so later login calls reuse the key read at startup; it stays empty if
     * initIfMainProcess never ran in this process.
     */
    public static String imAppKey = "";

    private static IMManager instance;

    private Context appContext;
    private YWIMKit imKit;
    /**
     * Static and overwritten by every openChat call, so it holds the value for the most recently
     * opened chat.
     */
    public static boolean isDoctorChat = false;

    private ConnectionListener connectionListener = new ConnectionListener();
    // 单聊消息监听器
    private IYWP2PPushListener p2pPushListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact iywContact, YWMessage msg) {
            // Only custom messages of sub-type 66 whose transparent flag is 1 are looked at; their
            // content is parsed as JSON and a text field is read if present, and malformed JSON is
            // ignored.
            if (msg.getSubType() == 66 && msg.getMessageBody() instanceof YWCustomMessageBody) {
                YWCustomMessageBody cusMsg = (YWCustomMessageBody) msg.getMessageBody();
                if (cusMsg.getTransparentFlag() == 1) {
                    String content = cusMsg.getContent();
                    try {
                        JSONObject object = new JSONObject(content);
                        if (object.has("text")) {
                            String msgContent = object.getString("text");
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    };
    /**
     * Group pushes are received, but nothing is done with them.
     */
    private IYWTribePushListener tribePushListener = new IYWTribePushListener() {
        @Override
        public void onPushMessage(YWTribe tribe, YWMessage msg) {

        }
    };

    private IMManager() {

    }

    public static IMManager getInstance() {
        if (instance == null)
            instance = new IMManager();
        return instance;
    }

    @Override
    public void onApplicationCreated(Context context) {
        // In the TCMS service process only the SDK application and the context are set up;
        // everything else is skipped.
        boolean isTCMSService = initIMContext(context);
        if (!isTCMSService) {
            initIfMainProcess();
        }
    }

    @Override
    public void onApplicationQuit() {
        // Logging out of IM on quit leaves the kit instance in place.
        logoutIm();
    }

    /**
     * 1. 初始化sdk
     * 2. 判断是否是im进程
     */
    private boolean initIMContext(Context context) {
        SysUtil.setApplication(context);
        appContext = context;
        return SysUtil.isTCMSServiceProcess(context);
    }

    public void initIfMainProcess() {
        // Also skipped in any process other than the main one, so advices, kit and listeners exist
        // only there.
        if (SysUtil.isMainProcess(appContext)) {
            // Advice bindings happen before any kit is created.
            bindAdvices();
            loadAccountAndLogin(appContext);
            // SDK log output is turned off only after the account load has been started.
            YWAPI.enableSDKLogOutput(false);
        }
    }

    private void loadAccountAndLogin(Context context) {
        // imAppKey is read first because initKit passes it to kit creation.
        imAppKey = OpenIMAgent.getInstance(context).getIMAppKey();
        ImAccountResponse account = PatientLogicUtils.getIMAccount();
        if (account == null || TextUtils.isEmpty(account.imUserName)) {
            // Errors from the account fetch are hidden while it runs, and both callbacks lift the
            // suppression. On error, initKit still runs, with an empty account name.
            HttpRequestManager.getInstance().suppressApi("api/app/user.php?action=getImAccount");
            // no im account, fetch from server
            UserHttpManager.fetchImAccount(new UserHttpManager.IMAccountCallback() {
                @Override
                public void onSuccess(String accountName, String pwd) {
                    HttpRequestManager.getInstance().unsuppressApi("api/app/user.php?action=getImAccount");
                    initKit(accountName);
                }

                @Override
                public void onError() {
                    HttpRequestManager.getInstance().unsuppressApi("api/app/user.php?action=getImAccount");
                    initKit("");
                }
            }, "YWHelper");
        } else {
            initKit(account.imUserName);
        }
        // Runs right after the fetch is issued, without waiting for either callback.
        OpenIMAgent.getInstance(context).init();
    }

    private void bindAdvices() {
        // 绑定聊天页面ui层的切面
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, KIMChattingPageUI.class);
        // 绑定聊天页面逻辑层面的切面
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, KIMChattingPageOperateion.class);
        // 绑定Notification层面的切面
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, KIMNotification.class);
    }

    public void initKit(String accountId) {
        // Each call replaces the stored kit; listeners are then attached to the new kit's core and
        // conversation service.
        imKit = YWAPI.getIMKitInstance(accountId, imAppKey);
        KIMNotification.init();
        registerConnectionListener();
        registerPushListeners();
    }

    private void registerConnectionListener() {
        if (imKit != null) {
            YWIMCore core = imKit.getIMCore();
            // Removing before adding keeps the listener registered once even when initKit runs
            // more than once for the same core.
            core.removeConnectionListener(connectionListener);
            core.addConnectionListener(connectionListener);
        }
    }

    private void registerPushListeners() {
        if (imKit != null) {
            IYWConversationService conversationService = imKit.getConversationService();
            conversationService.removeP2PPushListener(p2pPushListener);
            conversationService.addP2PPushListener(p2pPushListener);
            conversationService.removeTribePushListener(tribePushListener);
            conversationService.addTribePushListener(tribePushListener);
        }
    }

    public void logoutIm() {
        if (imKit != null) {
            // The logout result is ignored; success, progress and error callbacks do nothing.
            imKit.getLoginService().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... args) {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
    }

    public YWIMKit getImKit() {
        return imKit;
    }

    public void openChat(Context context, String conversationId, ServiceOrder order) {
        // Shipping status 1 or 2 marks a doctor chat; for example, status 2 gives true and 3 gives
        // false. The kit and the order's msgData must be non-null.
        isDoctorChat = order.shippingStatus == 2 || order.shippingStatus == 1;
        Intent intent = imKit.getChattingActivityIntent(conversationId);
        intent.putExtra("patient_avatar_url", order.msgData.userAvatar);
        intent.putExtra("ill_symptom_data", order.msgData.symptomRecordData);
        context.startActivity(intent);
    }

    public void login(final IWxCallback callback) {
        ImAccountResponse account = PatientLogicUtils.getIMAccount();
        // Cached credentials are used only when both name and password are set. If the fetch
        // fails, the callback gets onError.
        if (account == null || TextUtils.isEmpty(account.imUserName) || TextUtils.isEmpty(account.imUserPwd)) {
            UserHttpManager.fetchImAccount(new UserHttpManager.IMAccountCallback() {
                @Override
                public void onSuccess(String name, String pwd) {
                    // Uses the freshly fetched name and password together with the app key read at
                    // startup.
                    loginWithAccount(name, pwd, imAppKey, callback);
                }

                @Override
                public void onError() {
                    // The fixed code -1 tells the caller the account fetch failed before any SDK
                    // login was tried.
                    callback.onError(-1, "getImAccount failed");
                }
            }, "YWHelper");
        } else {
            loginWithAccount(account.imUserName, account.imUserPwd, imAppKey, callback);
        }
    }

    public void loginWithAccount(String accountName, String pwd, String appKey, IWxCallback callback) {
        // With no kit yet, nothing happens and the callback is never called.
        if (imKit != null) {
            YWLoginParam loginParam = YWLoginParam.createLoginParam(accountName, pwd);
            // An empty app key or one of the two listed values switches the login parameters to
            // password type.
            if (TextUtils.isEmpty(appKey) || appKey.equals("cntaobao") || appKey.equals("cnhhupan")) {
                loginParam.setServerType(0);
                loginParam.setPwdType(YWPwdType.pwd);
            }
            imKit.getLoginService().login(loginParam, callback);
        }
    }

    public int getUnreadCount(String imId) {
        if (imKit != null) {
            // Returns 0 when the kit is missing or no conversation exists for the id.
            YWConversation conversation = imKit.getConversationService().getConversationByUserId(imId);
            if (conversation != null) {
                return conversation.getUnreadCount();
            }
        }
        return 0;
    }

    /**
     * Only a disconnect with code -3 is acted on, by showing a long toast through the application
     * context; reconnect events are ignored.
     */
    private class ConnectionListener implements IYWConnectionListener {

        @Override
        public void onDisconnect(int code, String msg) {
            if (code == -3) {
                // kick off
                Toast.makeText(appContext, "被踢下线", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onReConnecting() {

        }

        @Override
        public void onReConnected() {

        }
    }
}
