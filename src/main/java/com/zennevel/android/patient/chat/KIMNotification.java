package com.zennevel.android.patient.chat;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.bridge.manager.im.IMManager;
import com.zennevel.android.patient.logic.prefs.NotificationPrefs;
import com.zennevel.android.patient.ui.activity.ServiceTuwenActivity;

public class KIMNotification extends IMNotification {


  public KIMNotification(Pointcut pointcut) {
    super(pointcut);
  }

  /**
   * Does nothing if the IM kit does not exist yet, so call this after the kit is created.
   */
  public static void init(){
    //设置接收消息推送
    YWIMKit imkit = IMManager.getInstance().getImKit();
    if(imkit != null) {
      imkit.setEnableNotification(true);
    }

  }
  /**
   * 设置在特定情况下不进行推送,return true 不进行推送, return false  进行推送
   * @param conversation 消息所在会话
   * @param message 消息
   * @return  true 不进行推送, false  进行推送
   */
  @Override
  public boolean needQuiet(YWConversation conversation, YWMessage message) {
    // Returning false means no message is ever silenced by this hook.
    return false;
  }

  /**
   * 是否设置震动
   * @param conversation 消息所在会话
   * @param message  消息
   * @return  false  不进行震动, true  进行震动
   */
  @Override
  public boolean needVibrator(YWConversation conversation, YWMessage message) {
    // Read per message, so a changed vibrate preference applies to the next notification.
    return NotificationPrefs.isVibrateEnabled();
  }

  /**
   * 是否有声音
   * @param conversation 消息所在会话
   * @param message  消息
   * @return  false  无声音, true  有声音
   */
  @Override
  public boolean needSound(YWConversation conversation, YWMessage message) {

    // Read per message, so a changed sound preference applies to the next notification.
    return NotificationPrefs.isSoundEnabled();
  }

  /**
   * 获取在系统通知栏显示的文字
   * @param conversation 消息所在会话
   * @param message  消息
   * @param count  消息个数
   * @return 通知栏文字
   */
  @Override
  public String getNotificationTips(YWConversation conversation, YWMessage message, int count) {
    // With count 3 this reads "图文问诊，未读消息数为:3".
    return "图文问诊，未读消息数为:" + count;
  }

  /**
   * 自己定义在点击系统通知的跳转页面
   * @param conversation 消息所在会话
   * @param message  消息
   * @param count  消息个数
   */
  @Override
  public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int count) {
    Intent intent = new Intent();
    intent.setClass(PatientApp.getContext(), ServiceTuwenActivity.class);
    // Always opens tab 1, whichever conversation was tapped. NEW_TASK is needed because the intent
    // starts from the application context.
    intent.putExtra("extra_service_order_init_tab", 1);//设置回到的tab
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * 获取系统通知栏图标
   * @return  图标resId
   */
  @Override
  public int getNotificationIconResID() {
    return R.drawable.aliwx_notification_bg;
  }

  /**
   * 获取系统通知栏中的appName
   * @return String类型的appName
   */
  @Override
  public String getAppName() {
    return PatientApp.getContext().getString(R.string.app_name);
  }
}
