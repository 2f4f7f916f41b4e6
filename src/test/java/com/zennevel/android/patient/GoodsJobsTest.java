/*
 * Signs in the payer from the data file and opens its order list, finding an unpaid goods order's
 * row by the order number's text. From that row it opens the goods page or the goods payment
 * screen. Payment tests then check the server's pay_status and balance through the API. The cheap
 * order is within the payer's balance and the dear one is not. The last test opens the
 * more-services grid, which needs no sign-in.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.api;
import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.GoodsOrderPayActivity;
import com.zennevel.android.patient.ui.activity.MeOrderActivity;
import com.zennevel.android.patient.ui.activity.PatientServiceMoreActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** An order's goods page and paying a goods order; the more-services grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsJobsTest extends AppTest {
    private static final String CHEAP = "2016040112000008";     // 38.00, the payer has 100.00
    private static final String DEAR = "2016040212000009";      // 199.00

    /** The payer's unpaid goods order row of the order list, as the Me tab opens it. */
    private static View orderRow(String sn) {
        // Signs in on every call, so each test gets the payer whatever ran before.
        AppDriver.signIn(DoctorJobsTest.PAYER_PHONE, "123456");
        MeOrderActivity orders = Robolectric.buildActivity(MeOrderActivity.class).setup().get();
        View root = orders.getWindow().getDecorView();
        waitUntil(() -> textWith(root, sn) != null);
        View row = textWith(root, sn);
        // Climbs from the text showing the order number to the first ancestor whose parent is a
        // RecyclerView, the order's row; with no such ancestor the loop ends in a null parent.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Depth-first, in child order, returning the first shown TextView whose text contains part
     * anywhere; null when none matches.
     */
    private static View textWith(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part) && view.isShown()) {
            return view;
        }
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            View found = textWith(((ViewGroup) view).getChildAt(k), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static GoodsOrderPayActivity openPay(String sn) {
        click(orderRow(sn).findViewById(R.id.order_pay));
        GoodsOrderPayActivity pay = follow(GoodsOrderPayActivity.class);
        // The balance text ending in 元 marks the balance reply as applied, so paying then compares
        // against a real amount.
        waitUntil(() -> text(pay, R.id.balance).endsWith("元"));
        return pay;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int payStatus(String sn) {
        // Reads only the first 50 goods orders; an order beyond them, or not present, ends in the
        // AssertionError below.
        for (JsonElement order : api("api/app/user.php?action=getGoodsOrderList", "{\"list_params\":{\"offset\":0,\"limit\":50}}")
                .getAsJsonObject().getAsJsonArray("order_list")) {
            if (order.getAsJsonObject().get("order_sn").getAsString().equals(sn)) {
                return order.getAsJsonObject().get("pay_status").getAsInt();
            }
        }
        throw new AssertionError("no order " + sn);
    }

    @Test
    public void anOrdersGoodsLineShowsItsSpecAndOpensTheGoodsPage() {
        // The first goods line inside the dear order's row shows its spec and links to goods id 2.
        View line = ((RecyclerView) orderRow(DEAR).findViewById(R.id.recycler_view_goods)).getChildAt(0);
        assertEquals("上臂式", ((TextView) line.findViewById(R.id.goods_spec)).getText().toString());
        click(line);
        assertTrue(nextStarted(WebViewActivity.class).getStringExtra("ARG_URL").endsWith("mobile/index.php?m=default&c=goods&a=index&id=2"));
    }

    @Test
    public void payingFromTheBalanceWhenItIsEnoughPaysTheOrderOnTheServer() {
        GoodsOrderPayActivity pay = openPay(CHEAP);
        // The balance is parsed after removing the currency sign, so the later check can expect
        // exactly 38.0 less, e.g. 100.00 becomes 62.00.
        double before = Double.parseDouble(text(pay, R.id.balance).replace("元", ""));
        click(pay.findViewById(R.id.btn_confirm));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
        // After paying from the balance, pay_status 2 is what the server reports for the paid
        // order.
        assertEquals(2, payStatus(CHEAP));
        assertEquals(before - 38.0, api("api/app/user.php?action=getUserMoney", "{}").getAsJsonObject().get("user_money").getAsDouble(), 0.001);
    }

    @Test
    public void aShortBalanceShowsTheServersMessageAndAlipayAndWechatLeaveItUnpaid() {
        GoodsOrderPayActivity pay = openPay(DEAR);
        click(pay.findViewById(R.id.btn_confirm));
        // The server refuses the 199.00 order against a smaller balance, and its message is shown
        // as a toast.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("余额不足"));

        click(pay.findViewById(R.id.layout_alipay_pay));
        click(pay.findViewById(R.id.btn_confirm));
        // Choosing the first alternative payment option ends with a failure dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
        click(pay.findViewById(R.id.layout_weixin_pay));
        click(pay.findViewById(R.id.btn_confirm));
        // The other payment option gives no dialog to wait for, so a fixed idle is allowed before
        // checking that the screen stayed open and the order is still unpaid (0).
        AppDriver.idleFor(1000);
        assertFalse(pay.isFinishing());
        assertEquals(0, payStatus(DEAR));
    }

    @Test
    public void moreServicesShowsItsGridAndACellOpensTheDoctorPage() {
        PatientServiceMoreActivity more = Robolectric.buildActivity(PatientServiceMoreActivity.class).setup().get();
        RecyclerView grid = more.findViewById(R.id.recycler_view);
        // The grid's three labels are there right after setup, with no wait, since no server call
        // is awaited.
        assertEquals(Arrays.asList("手术预约", "专家会诊", "家庭医生"), visibleTexts(grid));
        click(grid.getChildAt(0));
        Intent intent = nextStarted(DoctorDetailActivity.class);
        // The first cell opens a doctor page without extra_id, unlike pages opened for a known
        // doctor.
        assertFalse(intent.hasExtra("extra_id"));
    }
}
