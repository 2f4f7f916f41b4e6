// Stand-in for the Alibaba IM kit's chat page: the bound IMChattingPageUI gives the title view,
// bubbles, text colours and whether the reply bar shows; the bound IMChattingPageOperateion gives
// the reply bar's extra items and handles taps on messages. Sent messages are only shown here.
package com.alibaba.mobileim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

public class ChattingFragment extends Fragment implements Pointcut {
    private YWConversation conversation;
    private IMChattingPageUI pageUI;
    private IMChattingPageOperateion pageOperation;
    private LinearLayout messageList;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        Intent intent = getActivity().getIntent();
        conversation = YWAPI.getIMKitInstance(intent.getStringExtra(ChattingActivity.EXTRA_USER_ID),
                intent.getStringExtra(ChattingActivity.EXTRA_APP_KEY))
                .getConversationService()
                .getConversationByUserId(intent.getStringExtra(ChattingActivity.EXTRA_CONVERSATION_ID));
        pageUI = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);
        pageOperation = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, this);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View titleView = pageUI == null ? null : pageUI.getCustomTitleView(this, context, inflater, conversation);
        if (titleView != null) {
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (pageUI == null || !pageUI.needHideChattingReplyBar()) {
            root.addView(createReplyBar(context));
        }
        return root;
    }

    private View createReplyBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (pageOperation != null) {
            // Pictures go through the IM server, which is not there: the items show, disabled.
            addReplyBarItem(bar, pageOperation.getCustomAlbumReplyBarItem());
            addReplyBarItem(bar, pageOperation.getCustomPhotoReplyBarItem());
        }
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new SendClickListener());
        bar.addView(send);
        return bar;
    }

    private void addReplyBarItem(LinearLayout bar, ReplyBarItem item) {
        if (item != null) {
            Button button = new Button(getContext());
            button.setText(item.getItemLabel());
            if (item.getItemImageRes() != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
            }
            button.setEnabled(false);
            bar.addView(button);
        }
    }

    private void showMessage(final YWMessage message, boolean self) {
        TextView text = new TextView(getContext());
        // Only the text is shown: this page never asks the bound operation's getCustomMessageView,
        // so a custom message view the app supplies does not appear here.
        text.setText(message.getMessageBody().getContent());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        if (pageUI != null) {
            int background = pageUI.getMsgBackgroundResId(conversation, message, self);
            if (background != 0) {
                text.setBackgroundResource(background);
            }
            int color = self ? pageUI.getCustomRightTextColorId() : pageUI.getCustomLeftTextColorId();
            if (color != 0) {
                text.setTextColor(ContextCompat.getColorStateList(getContext(), color));
            }
        }
        text.setOnClickListener(new MessageClickListener(message));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = self ? Gravity.END : Gravity.START;
        params.setMargins(padding, padding, padding, 0);
        messageList.addView(text, params);
    }

    private class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String content = input.getText().toString().trim();
            if (!content.isEmpty()) {
                showMessage(new YWMessage(0, new YWMessageBody(content)), true);
                input.setText("");
            }
        }
    }

    private class MessageClickListener implements View.OnClickListener {
        private final YWMessage message;

        MessageClickListener(YWMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (pageOperation != null) {
                // The returned flag is ignored, so a tap the app leaves unhandled (false) gets no
                // default handling from this page, unlike the kit's own page.
                pageOperation.onMessageClick(ChattingFragment.this, message);
            }
        }
    }
}
