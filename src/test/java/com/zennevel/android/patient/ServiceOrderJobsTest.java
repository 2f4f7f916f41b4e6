/*
 * Drives the order screens for the three service kinds and the extra-registration list against the
 * in-process server, checking each outcome through direct API calls or the server state. newOrder
 * and balance call the server directly to create unpaid orders and to read the user's money, so a
 * test can set up data and compare before and after. tabList, firstRow and selectTab find a pager
 * page, its first laid-out row and switch tabs, and payFromList chains them to open the pay
 * screen. Dialog answers go through dialogMessage and tapDialog, and toasts are read from the
 * latest toast text.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.api;
import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.signInDemo;
import static com.zennevel.android.patient.AppDriver.tapDialog;
import static com.zennevel.android.patient.AppDriver.type;
import static com.zennevel.android.patient.AppDriver.findText;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.pull;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static com.zennevel.android.patient.InquireJobsTest.serverOrder;
import static com.zennevel.android.patient.InquireJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kuloud.android.widget.PullToRefreshRecyclerView;
import com.zennevel.android.base.ui.activity.ImageViewerActivity;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.MeMoneyActivity;
import com.zennevel.android.patient.ui.activity.ServiceDianhuaActivity;
import com.zennevel.android.patient.ui.activity.ServiceJiahaoActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderAddComments;
import com.zennevel.android.patient.ui.activity.ServiceOrderDetailsActivity;
import com.zennevel.android.patient.ui.activity.RechargePayActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderPayActivity;
import com.zennevel.android.patient.ui.activity.ServiceTuwenActivity;
import com.zennevel.android.patient.ui.activity.ServiceXianxiaActivity;

import org.junit.Test;

import replacement.server.ServerState;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Paying a service order, the order lists with their actions, details and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ServiceOrderJobsTest extends AppTest {

    /** A new unpaid order of the signed-in user for the default consulter; returns its number. */
    static String newOrder(String doctorUserId, int type) {
        // Every service kind gets the same consult details; only the JSON key they are stored
        // under changes with the type.
        String info = "{\"consulter_id\":1,\"ill_name\":\"咳嗽\",\"ill_detials\":\"三天\",\"disease_name\":\"咳嗽\","
                + "\"disease_description\":\"三天\",\"prefer_day\":2,\"prefer_time\":2}";
        // Type 0 uses requirement_for_msg, type 1 uses patient_info_for_phone, and any other
        // value, such as the 3 used below, uses requirement_for_appointment.
        String key = type == 0 ? "requirement_for_msg" : type == 1 ? "patient_info_for_phone" : "requirement_for_appointment";
        // The doctor id is placed between quotes exactly as given, and the reply's order_sn is
        // returned as the new order's number.
        return api("api/app/doctorconsult.php?action=createserviceorder", "{\"doctor_user_id\":\"" + doctorUserId
                + "\",\"service_type\":" + type + ",\"" + key + "\":" + info + "}").getAsJsonObject().get("order_sn").getAsString();
    }

    static double balance() {
        // Reads the signed-in user's money from a price query for a fixed doctor and type; only
        // user_money is used.
        return api("api/app/user.php?action=getServicePriceForUser", "{\"doctor_user_id\":\"101\",\"service_type\":0}")
                .getAsJsonObject().get("user_money").getAsDouble();
    }

    /** The list of the tab at this position of an order list screen, once it has loaded. */
    static RecyclerView tabList(FragmentActivity screen, int position) {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>. The page
        // must already exist, or findFragmentByTag gives null.
        View tab = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
        // The list is the RecyclerView inside the page's pull-to-refresh wrapper.
        return ((PullToRefreshRecyclerView) tab.findViewById(R.id.ptr_container)).getRefreshableView();
    }

    /** The row of the order list that shows this doctor first (the newest order), once loaded. */
    static View firstRow(RecyclerView list, String doctorName) {
        // Waits until a row is laid out and the first one names this doctor, then returns that
        // first child; if that doctor never comes first, the wait fails.
        waitUntil(() -> list.getChildCount() > 0
                && doctorName.equals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString()));
        return list.getChildAt(0);
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when there is no dialog or the dialog has no message view, so equals checks
        // against a resource string read false until the dialog shows.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    /** Opens the pay screen from the unpaid tab of an order list and waits for the server's prices. */
    static ServiceOrderPayActivity payFromList(FragmentActivity list, String doctorName) {
        click(firstRow(tabList(list, 0), doctorName).findViewById(R.id.pay));
        ServiceOrderPayActivity pay = follow(ServiceOrderPayActivity.class);
        // An empty balance field means the server's prices haven't been shown yet.
        waitUntil(() -> !text(pay, R.id.balance).isEmpty());
        return pay;
    }

    @Test
    public void payFromTheBalancePaysOnTheServerAndReloadsTheLists() {
        signInDemo();
        // A type 0 order for doctor 104, which appears on the ServiceTuwenActivity screen.
        String sn = newOrder("104", 0);
        double before = balance();
        ServiceTuwenActivity list = Robolectric.buildActivity(ServiceTuwenActivity.class).setup().get();
        // The paid tab's list is taken before paying so it can be checked after the lists reload.
        RecyclerView paid = tabList(list, 1);
        ServiceOrderPayActivity pay = payFromList(list, "赵敏");
        assertEquals(sn, text(pay, R.id.order_number));
        assertEquals("25.00元", text(pay, R.id.order_price));
        // The discounted price of 23.75 is 1.25 below the 25.00 price, and it is the amount the
        // balance must drop by.
        assertEquals("23.75元", text(pay, R.id.order_price_off));
        // The balance shown equals the server's value formatted with two decimals.
        assertEquals(String.format("%.2f元", before), text(pay, R.id.balance));

        click(pay.findViewById(R.id.btn_pay));
        waitUntil(() -> pay.getString(R.string.order_pay_succeeded).equals(dialogMessage()));
        tapDialog(R.id.btn_confirm);
        assertTrue(pay.isFinishing());
        // After confirming, the server holds pay_status 2 for the order.
        assertEquals(2, serverOrder(0, sn).get("pay_status").getAsInt());
        // Exactly 23.75 leaves the balance, within 0.001 to allow for double rounding.
        assertEquals(before - 23.75, balance(), 0.001);
        waitUntil(() -> !ServerState.doctorMessages(AppDriver.server(), sn).isEmpty());   // the doctor is told
        // The paid tab's first row now names the doctor, which shows the lists were reloaded.
        firstRow(paid, "赵敏");
    }

    @Test
    public void shortBalanceIsRefusedAndOtherPayWaysLeaveTheOrderUnpaid() {
        signInDemo();
        // Type 3 falls through to requirement_for_appointment and appears on the
        // ServiceXianxiaActivity screen.
        String sn = newOrder("103", 3);
        ServiceXianxiaActivity list = Robolectric.buildActivity(ServiceXianxiaActivity.class).setup().get();
        ServiceOrderPayActivity pay = payFromList(list, "王强");
        assertEquals(pay.getString(R.string.service_xianxia), text(pay, R.id.order_service_type));
        assertEquals("285.00元", text(pay, R.id.order_price_off));
        // 285 yuan is more than the balance
        click(pay.findViewById(R.id.btn_pay));
        // The refused balance payment shows the failure-with-reason message.
        waitUntil(() -> pay.getString(R.string.order_pay_failed_with_reason).equals(dialogMessage()));
        tapDialog(R.id.btn_confirm);

        // Alipay ends in the plain failure message.
        click(pay.findViewById(R.id.layout_alipay_pay));
        click(pay.findViewById(R.id.btn_pay));
        waitUntil(() -> pay.getString(R.string.order_pay_failed).equals(dialogMessage()));
        tapDialog(R.id.btn_confirm);

        // WeChat only closes the waiting dialog. The screen stays open and the order keeps
        // pay_status 0.
        click(pay.findViewById(R.id.weixin_pay));
        click(pay.findViewById(R.id.btn_pay));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertEquals(0, serverOrder(3, sn).get("pay_status").getAsInt());
    }

    @Test
    public void topUpRefusesAnEmptyOrZeroAmountAndStaysUnpaidWithWeChatOrAlipay() {
        signInDemo();
        double before = balance();
        MeMoneyActivity money = Robolectric.buildActivity(MeMoneyActivity.class).setup().get();
        click(money.findViewById(R.id.btn_recharge));
        RechargePayActivity recharge = follow(RechargePayActivity.class);
        EditText amount = recharge.findViewById(R.id.recharge_amount);
        // Confirming with an empty box sets the empty-amount error on the field.
        click(recharge.findViewById(R.id.btn_confirm));
        assertEquals(recharge.getString(R.string.recharge_amount_empty_error), amount.getError().toString());
        type(amount, "0");
        click(recharge.findViewById(R.id.btn_confirm));
        // Zero is refused with the negative-amount error message.
        assertEquals(recharge.getString(R.string.recharge_amount_negative_error), amount.getError().toString());

        // With the pay way selected when the screen opens, 50 shows a dialog that then closes;
        // Alipay then fails, and the balance never changes.
        type(amount, "50");
        click(recharge.findViewById(R.id.btn_confirm));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(recharge.findViewById(R.id.layout_alipay_pay));
        click(recharge.findViewById(R.id.btn_confirm));
        waitUntil(() -> recharge.getString(R.string.order_pay_failed).equals(dialogMessage()));
        assertFalse(recharge.isFinishing());
        assertEquals(before, balance(), 0.001);
    }

    static void selectTab(Activity screen, int position) {
        // The tabs are the page_tab group's children in order, so the position is a child index.
        click(((ViewGroup) screen.findViewById(R.id.page_tab)).getChildAt(position));
    }

    @Test
    public void textListsPageUpCancelAfterConfirmingAndMarkFinishedOrders() {
        signInDemo();
        String newest = null;
        // Eleven new orders, one more than the ten rows of the first page asserted below; newest
        // keeps the last order number.
        for (int k = 0; k < 11; k++) {
            newest = newOrder("106", 0);
        }
        ServiceTuwenActivity screen = Robolectric.buildActivity(ServiceTuwenActivity.class).setup().get();
        RecyclerView unpaid = tabList(screen, 0);
        firstRow(unpaid, "刘安");
        assertEquals(10, unpaid.getAdapter().getItemCount());
        // Scrolls to the last of the ten rows, then pulls the list's wrapper by -600; the adapter
        // growing past ten shows that the next page arrived.
        unpaid.scrollToPosition(9);
        AppDriver.idleFor(100);
        pull((View) unpaid.getParent(), -600);
        waitUntil(() -> unpaid.getAdapter().getItemCount() > 10);
        unpaid.scrollToPosition(0);
        AppDriver.idleFor(100);

        // The first row is the newest order, and cancelling it shows a confirm dialog first.
        click(firstRow(unpaid, "刘安").findViewById(R.id.cancel));
        assertEquals(screen.getString(R.string.order_consult_cancel_confirm), dialogMessage());
        tapDialog(R.id.btn_confirm);
        waitUntil(() -> screen.getString(R.string.order_consult_cancel_succeeded).equals(ShadowToast.getTextOfLatestToast()));
        // After confirming, the server holds order_status 2 for that order.
        assertEquals(2, serverOrder(0, newest).get("order_status").getAsInt());

        selectTab(screen, 2);
        RecyclerView finished = tabList(screen, 2);
        // The finished tab shows the cancelled-and-returned label, exactly two cancelled labels,
        // and a consult-details action.
        waitUntil(() -> visibleTexts(finished).contains(screen.getString(R.string.order_cancelled_returned)));
        List<String> texts = visibleTexts(finished);
        assertEquals(texts.toString(), 2, Collections.frequency(texts, screen.getString(R.string.order_cancelled)));
        assertTrue(texts.contains(screen.getString(R.string.order_inquire_consult_details)));
    }

    @Test
    public void phoneAndAppointmentListsRefundACancelShowConfirmedTimesAndTellArrival() {
        signInDemo();
        double before = balance();
        ServiceDianhuaActivity phone = Robolectric.buildActivity(ServiceDianhuaActivity.class).setup().get();
        selectTab(phone, 1);
        // Cancelling the first paid phone order asks for confirmation and then refunds it.
        click(firstRow(tabList(phone, 1), "赵敏").findViewById(R.id.cancel));
        tapDialog(R.id.btn_confirm);
        // Waits for any rise first, then checks that it is exactly 47.5 and that order
        // 2016030610000018 now has order_status 4.
        waitUntil(() -> balance() > before);
        assertEquals(before + 47.5, balance(), 0.001);
        assertEquals(4, serverOrder(1, "2016030610000018").get("order_status").getAsInt());
        selectTab(phone, 2);
        // In the confirmed tab, the create_time view holds the confirmed time formatted through
        // order_phone_confirm_time.
        View confirmed = firstRow(tabList(phone, 2), "李静");
        assertEquals(phone.getString(R.string.order_phone_confirm_time, "2016-03-08 15:00"),
                ((TextView) confirmed.findViewById(R.id.create_time)).getText().toString());

        ServiceXianxiaActivity appointments = Robolectric.buildActivity(ServiceXianxiaActivity.class).setup().get();
        selectTab(appointments, 2);
        View appointment = firstRow(tabList(appointments, 2), "李静");
        // The appointment row shows the visit address; tapping reach and confirming sends a
        // reminder, which a toast reports.
        assertTrue(visibleTexts(appointment).contains(appointments.getString(R.string.order_appointment_address,
                "北京市西城区西直门南大街11号 人民医院门诊2层")));
        click(appointment.findViewById(R.id.reach));
        tapDialog(R.id.btn_confirm);
        waitUntil(() -> appointments.getString(R.string.order_appoint_reminder_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void appointmentListsLoadingLeaveTheOpenPhoneListsRows() {
        signInDemo();
        newOrder("104", 1);
        ServiceDianhuaActivity phone = Robolectric.buildActivity(ServiceDianhuaActivity.class).setup().get();
        RecyclerView unpaid = tabList(phone, 0);
        firstRow(unpaid, "赵敏");
        // Row count of the open phone list's unpaid tab, taken before another order screen loads.
        int shown = unpaid.getAdapter().getItemCount();
        // Building the appointment screen and letting it settle must leave the phone list's row
        // count unchanged.
        Robolectric.buildActivity(ServiceXianxiaActivity.class).setup();
        AppDriver.settle();
        assertEquals(shown, unpaid.getAdapter().getItemCount());
    }

    @Test
    public void extraRegistrationsSplitInProcessAndDoneAndOpenTheDoctor() {
        signInDemo();
        ServiceJiahaoActivity screen = Robolectric.buildActivity(ServiceJiahaoActivity.class).setup().get();
        // Here each page's root view is itself the RecyclerView, unlike the pull-to-refresh pages
        // that tabList reads.
        RecyclerView inProcess = (RecyclerView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":0").getView();
        firstRow(inProcess, "张明");
        // The in-process page holds exactly one registration.
        assertEquals(1, inProcess.getAdapter().getItemCount());
        selectTab(screen, 1);
        RecyclerView done = (RecyclerView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":1").getView();
        click(firstRow(done, "王强"));
        // A done row opens the detail page with that doctor's DoctorInfo, whose user id is 103.
        assertEquals("103", ((DoctorInfo) nextStarted(DoctorDetailActivity.class).getParcelableExtra("extra_data")).userId);
    }

    @Test
    public void finishedOrderShowsItsDetailsAndTakesOneNonEmptyComment() {
        signInDemo();
        ServiceTuwenActivity screen = Robolectric.buildActivity(ServiceTuwenActivity.class).setup().get();
        selectTab(screen, 2);
        RecyclerView finished = tabList(screen, 2);
        // Waits for a row showing the comment action's text, then climbs from that text view to
        // the list's direct child, which is the whole row.
        waitUntil(() -> findText(finished, "评价") != null);
        View row = findText(finished, "评价");
        while (row.getParent() != finished) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.detail));
        ServiceOrderDetailsActivity details = follow(ServiceOrderDetailsActivity.class);
        List<String> texts = visibleTexts(details.getWindow().getDecorView());
        // The details page shows the order number, doctor, service kind, time, price, illness and
        // user, plus one symptom photo that opens in the image viewer.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2016030210000011", "张明",
                details.getString(R.string.service_tuwen), "2016-03-02 10:00:00", "30.00元", "慢性咳嗽", "演示用户")));
        RecyclerView photos = details.findViewById(R.id.recycler_view);
        assertEquals(1, photos.getAdapter().getItemCount());
        click(photos.getChildAt(0).findViewById(R.id.image));
        assertTrue(nextStarted(ImageViewerActivity.class).getStringExtra("image_url").endsWith("symptom_11.png"));

        click(row.findViewById(R.id.comment));
        ServiceOrderAddComments comment = follow(ServiceOrderAddComments.class);
        EditText content = comment.findViewById(R.id.comment_content);
        // Committing with an empty box sets the comment error on the field and keeps the screen
        // open.
        click(comment.findViewById(R.id.commit));
        assertEquals(comment.getString(R.string.consult_add_comments_error), content.getError().toString());
        type(content, "张医生很耐心，咳嗽好多了");
        click(comment.findViewById(R.id.commit));
        waitUntil(comment::isFinishing);
        // The server records the comment on the order and on the doctor's consult page, and the
        // list row then reads as commented.
        assertTrue(serverOrder(0, "2016030210000011").get("has_comment").getAsBoolean());
        assertTrue(api("api/app/homepage.php?action=get_doctor_consult_page", "{\"doctor_id\":\"101\"}").toString()
                .contains("张医生很耐心，咳嗽好多了"));
        waitUntil(() -> findText(finished, "已评价") != null);
    }
}
