/*
 * Customises the IM chat page's reply bar, and how custom goods messages are drawn and clicked.
 * Drawing and clicking both get a GoodsSummary from getDataFromMessage. That method parses the
 * message content as JSON once and caches the result in the message body's extra data, so later
 * renders of the same message skip parsing. A click on a subtype 66 message opens the goods page
 * in WebViewActivity unless the summary is the -1 placeholder.
 */
package com.zennevel.android.patient.chat;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWMessage;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.app.PatientServerAPI;
import com.zennevel.android.patient.model.GoodsSummary;
import com.zennevel.android.patient.ui.activity.WebViewActivity;
import com.zennevel.android.patient.ui.adapter.GoodsInfoAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class KIMChattingPageOperateion extends IMChattingPageOperateion {

    /**
     * Item ids tell the IM page which reply-bar button was built: the album button uses 1 and the
     * camera button uses 2.
     */
    private static int ITEM_ID_ALBUM = 1;
    private static int ITEM_ID_TAKE_PIC =  2;
    private static int ITEM_ID_LOC = 3;

    public KIMChattingPageOperateion(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 添加自定义相册按钮
     * @return  相册按钮
     */
    @Override
    public ReplyBarItem getCustomAlbumReplyBarItem() {
        ReplyBarItem replyBarItem = new ReplyBarItem();
        replyBarItem.setItemId(ITEM_ID_ALBUM);
        replyBarItem.setItemImageRes(R.drawable.btn_inputpic_selector);
        replyBarItem.setItemLabel("相册");
        return replyBarItem;
    }

    /**
     * 添加自定义拍照按钮
     * @return 拍照按钮
     */
    @Override
    public ReplyBarItem getCustomPhotoReplyBarItem() {
        ReplyBarItem replyBarItem = new ReplyBarItem();
        replyBarItem.setItemId(ITEM_ID_TAKE_PIC);
        replyBarItem.setItemImageRes(R.drawable.btn_inputpho_selector);
        replyBarItem.setItemLabel("拍照");
        return replyBarItem;
    }

    /**
     * Builds the bubble body from the cached or freshly parsed summary, so a parse failure still
     * yields a view built from the placeholder; the background is forced to white.
     */
    @Override
    public View getCustomMessageView(
            Fragment fragment, YWMessage ywMessage) {

        GoodsSummary data = getDataFromMessage(ywMessage);
        View v = GoodsInfoAdapter.getGoodInfoView(fragment.getContext(),data);
        v.setBackgroundColor(Color.WHITE);
        return v;

    }

    /**
     * Returns true only when it started the goods page, so other subtypes and placeholder
     * summaries leave the click unconsumed.
     */
    @Override
    public boolean onMessageClick(Fragment fragment,
                                  YWMessage ywMessage) {
        boolean ret = false;

        switch (ywMessage.getSubType()) {
            case 66:
                GoodsSummary goodsSummary = getDataFromMessage(ywMessage);
                if(goodsSummary.goodsId != -1){
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application
                    // context. The goods id is formatted as a decimal string first, e.g. 1024
                    // becomes "1024", before parseGoodsUrl builds the ARG_URL value.
                    Intent intent = new Intent(PatientApp.getContext(), WebViewActivity.class);
                    intent.putExtra("ARG_URL", PatientServerAPI.parseGoodsUrl(String.format("%d",goodsSummary.goodsId)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PatientApp.getContext().startActivity(intent);
                    ret = true;
                }
                break;

            default:
                break;
        }
        return ret;
    }

    private GoodsSummary getDataFromMessage(YWMessage ywMessage){
        GoodsSummary data;
        // Once extra data is set it is cast straight to GoodsSummary, as this method stores one
        // there after its first parse.
        if(ywMessage.getMessageBody().getExtraData() != null) {
            data = (GoodsSummary) ywMessage.getMessageBody().getExtraData();
        }else {
            String content = ywMessage.getMessageBody().getContent();
            try {
                Gson gson = new Gson();
                data = gson.fromJson(content, GoodsSummary.class);
                if (data == null) {
                    throw new JsonParseException("empty content");
                }
            } catch (Exception e) {
                // Unparseable or empty JSON becomes a placeholder with goodsId -1, so the click
                // handler can skip it.
                data = new GoodsSummary();
                data.goodsId = -1;
            }
            // Caching even the placeholder means a message with bad content is parsed only once.
            ywMessage.getMessageBody().setExtraData(data);
        }
        return data;
    }
}
