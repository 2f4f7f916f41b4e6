// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a pushed message read from its
// JSON; the fields sit in a "body" object when there is one, else at the top level.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    /** 自定义消息的内容 */
    public String custom;
    /** 通知标题 */
    public String title;
    /** 通知内容 */
    public String text;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.has("body") ? json.getJSONObject("body") : json;
        custom = body.optString("custom", null);
        title = body.optString("title", null);
        text = body.optString("text", null);
    }
}
