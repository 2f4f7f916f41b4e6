/*
 * Receives push messages through the Umeng base intent service and uses them to start or stop
 * PatientService. onMessage parses the "body" extra into a UMessage, logs it and tracks a click
 * for it. It then reads the "topic" key from the message's custom JSON: "appName:startService"
 * starts the service when it isn't running, "appName:stopService" stops it when it is, and any
 * other topic does nothing. Any exception on the way, such as body or custom text that won't parse
 * or a missing topic key, is caught and only logged.
 */
package com.zennevel.android.patient.notification;

import com.zennevel.android.patient.app.PatientService;
import android.content.Context;
import android.content.Intent;

import com.zennevel.android.base.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushIntentService extends UmengBaseIntentService {
    private static final String TAG = PushIntentService.class.getName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            Logger.debug("%s: message=%s", TAG, message);
            Logger.debug("%s: custom=%s", TAG, msg.custom); // 自定义消息的内容
            Logger.debug("%s: title=%s", TAG, msg.title); // 通知标题
            Logger.debug("%s: text=%s", TAG, msg.text); // 通知内容
            // The click is tracked before the custom payload is read, so it still counts when that
            // payload later fails to parse.
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            // 自定义消息中的topic决定开启或关闭服务
            JSONObject object = new JSONObject(msg.custom);
            String topic = object.getString("topic");
            Logger.debug("%s: topic=%s", TAG, topic);
            if (topic != null && topic.equals("appName:startService")) {
                // Checking isServiceRunning first means a repeated start message leaves an already
                // running service alone.
                if (!ServiceUtils.isServiceRunning(context, PatientService.class.getName())) {
                    Intent i = new Intent();
                    i.setClass(context, PatientService.class);
                    context.startService(i);
                }
            } else if (topic != null && topic.equals("appName:stopService")) {
                // Likewise, a stop message is ignored when the service isn't running.
                if (ServiceUtils.isServiceRunning(context, PatientService.class.getName())) {
                    Intent i = new Intent();
                    i.setClass(context, PatientService.class);
                    context.stopService(i);
                }
            }
        } catch (Exception e) {
            Logger.error("%s: %s", TAG, e.getMessage());
        }
    }
}
