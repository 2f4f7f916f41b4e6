/*
 * Drives the patient app under Robolectric into the IM kit's chat screen and checks what that
 * screen shows. The first two tests sign in the demo user, reach an order through the order list,
 * and tap into the chat. Before that, the first test pays a new order through the server API, and
 * the second uses an already finished order. They then check the conversation id and which panels,
 * photos and reply tools appear. The third test calls the chat page operation and notification
 * classes directly with null arguments, with no chat screen built. It checks how they treat
 * goods-card messages and the notification preferences.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.api;
import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.findText;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.signInDemo;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.zennevel.android.base.ui.activity.ImageViewerActivity;
import com.zennevel.android.patient.chat.KIMChattingPageOperateion;
import com.zennevel.android.patient.chat.KIMNotification;
import com.zennevel.android.patient.logic.prefs.NotificationPrefs;
import com.zennevel.android.patient.ui.activity.ServiceTuwenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Chat with the doctor through the IM kit: from an order in consultation, a finished one and the doctor's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ChatJobsTest extends AppTest {

    /**
     * Waits for a start because the chat opens only after the server answers the tap, then takes
     * that start through follow to get the running chat screen.
     */
    static ChattingActivity chatStarted() {
        // Peeks rather than takes, so the queued start is still there for follow.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(ChattingActivity.class);
    }

    @Test
    public void orderInConsultationOpensTheChatWithThePatientTitleAndReplyBar() {
        signInDemo();
        // Creates an unpaid order with doctor 102 for service type 0 and keeps its order number
        // for the payment call.
        String sn = ServiceOrderJobsTest.newOrder("102", 0);
        // Paying with pay_id 1 is what the test relies on to move the order into the list of tab
        // 1, where the consulting button is tapped next.
        api("api/app/doctorconsult.php?action=buyservice", "{\"order_sn\":\"" + sn + "\",\"pay_id\":1}");
        ServiceTuwenActivity list = Robolectric.buildActivity(ServiceTuwenActivity.class).setup().get();
        click(ServiceOrderJobsTest.firstRow(ServiceOrderJobsTest.tabList(list, 1), "李静").findViewById(R.id.go_consulting));
        ChattingActivity chat = chatStarted();
        // The conversation id is "doctor_" followed by the doctor's user id, here 102.
        assertEquals("doctor_102", chat.getIntent().getStringExtra(ChattingActivity.EXTRA_CONVERSATION_ID));
        View page = chat.getWindow().getDecorView();
        assertNotNull(findText(page, "演示用户 男 26岁"));
        assertNotNull(findText(page, "相册"));
        assertNotNull(findText(page, "拍照"));
        // The illness text is not shown until the pinned patient-details bar is tapped, so its
        // absence before the tap and presence after it prove the panel unfolds.
        assertNull(findText(page, "咳嗽"));
        click(chat.findViewById(R.id.layout_pin));
        assertNotNull(findText(page, "咳嗽"));
        click(chat.findViewById(R.id.tool_bar_left));
        // The left toolbar button must finish the chat rather than leave it in the back stack.
        assertTrue(chat.isFinishing());

        // the doctor's page leads to the same chat while the consultation is on
        InquireJobsTest.chooseService("102", 0);
        // With the order still in consultation, choosing the same service on doctor 102's page
        // skips ordering and opens the very same conversation.
        assertEquals("doctor_102", chatStarted().getIntent().getStringExtra(ChattingActivity.EXTRA_CONVERSATION_ID));
    }

    @Test
    public void finishedConsultationReopensTheChatReadOnlyWithItsPhotos() {
        signInDemo();
        ServiceTuwenActivity list = Robolectric.buildActivity(ServiceTuwenActivity.class).setup().get();
        // Tab 2 holds finished orders; selecting it first makes the list load before its rows are
        // searched.
        ServiceOrderJobsTest.selectTab(list, 2);
        View finished = ServiceOrderJobsTest.tabList(list, 2);
        waitUntil(() -> findText(finished, list.getString(R.string.order_inquire_consult_details)) != null);
        click(findText(finished, list.getString(R.string.order_inquire_consult_details)));
        ChattingActivity chat = chatStarted();
        // No album button means the reply bar is gone, so a finished consultation is read only.
        assertNull(findText(chat.getWindow().getDecorView(), "相册"));
        click(chat.findViewById(R.id.layout_patient_details));
        click(chat.findViewById(R.id.ill_image_1));
        // The first illness photo opens the image viewer with that photo's address in the
        // image_url extra.
        assertTrue(nextStarted(ImageViewerActivity.class).getStringExtra("image_url").endsWith("symptom_11.png"));
        // The second photo slot stays hidden because this order's data holds fewer photos.
        assertFalse(chat.findViewById(R.id.ill_image_2).isShown());
    }

    @Test
    public void goodsCardOpensTheGoodsPageAndNotificationsFollowTheSettings() {
        KIMChattingPageOperateion operation = new KIMChattingPageOperateion(null);
        // Message type 66 with a JSON body holding goods_id 2 counts as a goods card: the click is
        // consumed (true) and a page opens whose ARG_URL carries id=2.
        assertTrue(operation.onMessageClick(null, new YWMessage(66, new YWMessageBody("{\"goods_id\":2}"))));
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(goods.getStringExtra("ARG_URL").contains("id=2"));
        // Bodies that are not JSON, are empty, or come with another message type return false,
        // leaving the click to the IM kit.
        assertFalse(operation.onMessageClick(null, new YWMessage(66, new YWMessageBody("not goods"))));
        assertFalse(operation.onMessageClick(null, new YWMessage(66, new YWMessageBody(""))));
        assertFalse(operation.onMessageClick(null, new YWMessage(0, new YWMessageBody("你好"))));

        KIMNotification notification = new KIMNotification(null);
        NotificationPrefs.setSoundEnabled(false);
        NotificationPrefs.setVibrateEnabled(true);
        // needSound and needVibrator follow the two preference flags set just above, whatever the
        // message.
        assertFalse(notification.needSound(null, null));
        assertTrue(notification.needVibrator(null, null));
        // The tip text embeds the unread count passed in, here 3.
        assertEquals("图文问诊，未读消息数为:3", notification.getNotificationTips(null, null, 3));
        Intent open = notification.getCustomNotificationIntent(null, null, 3);
        assertEquals(ServiceTuwenActivity.class.getName(), open.getComponent().getClassName());
        // The default of 0 makes a missing tab extra fail, so the notification must open the order
        // list on tab 1, the orders in consultation.
        assertEquals(1, open.getIntExtra("extra_service_order_init_tab", 0));
    }
}
