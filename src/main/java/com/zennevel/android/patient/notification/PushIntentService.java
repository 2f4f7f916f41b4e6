package com.zennevel.android.patient.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Turns pushed custom messages into start or stop requests for a service, keyed by the message
 * topic.
 */
public class PushIntentService extends UmengBaseIntentService {
    private static final String TAG = PushIntentService.class.getName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            com.umeng.a.a.a.d(TAG, "message=" + message);
            com.umeng.a.a.a.d(TAG, "custom=" + msg.custom); // 自定义消息的内容
            com.umeng.a.a.a.d(TAG, "title=" + msg.title); // 通知标题
            com.umeng.a.a.a.d(TAG, "text=" + msg.text); // 通知内容
            // The click is recorded before the custom payload is parsed, so it is tracked even
            // when that payload turns out not to be JSON.
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            // 自定义消息中的topic决定开启或关闭服务
            JSONObject object = new JSONObject(msg.custom);
            // A missing "topic" key throws here and ends in the catch below. Only the two exact
            // topic strings have any effect.
            String topic = object.getString("topic");
            com.umeng.a.a.a.d(TAG, "topic=" + topic);
            if (topic != null && topic.equals("appName:startService")) {
                if (!ServiceUtils.isServiceRunning(context, Service.class.getName())) {
                    Intent i = new Intent();
                    i.setClass(context, Service.class);
                    context.startService(i);
                }
            } else if (topic != null && topic.equals("appName:stopService")) {
                if (ServiceUtils.isServiceRunning(context, Service.class.getName())) {
                    Intent i = new Intent();
                    i.setClass(context, Service.class);
                    context.stopService(i);
                }
            }
        } catch (Exception e) {
            com.umeng.a.a.a.e(TAG, e.getMessage());
        }
    }
}
