/*
 * Walks a signed-in user from a doctor's service list through the inquiry form and the order
 * summary to the pay screen, then reads the order back from the server to check what the form
 * sent. chooseService opens the doctor page and taps a service row, and follow then picks up the
 * screen that starts. confirmOrder taps the form's submit button, waits for and confirms the
 * summary, hands the summary's result back to the form and returns the pay intent, keeping the
 * summary in lastConfirm. serverOrder then finds that order by its number through the API.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.api;
import static com.zennevel.android.patient.AppDriver.chooseMenuItem;
import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.signInDemo;
import static com.zennevel.android.patient.AppDriver.type;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static com.zennevel.android.patient.AppDriver.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.PatientCallInquireActivity;
import com.zennevel.android.patient.ui.activity.PatientOfflineInquireActivity;
import com.zennevel.android.patient.ui.activity.PatientPlusInquireActivity;
import com.zennevel.android.patient.ui.activity.PatientInquireEditActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderConfirmActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Asking a doctor: the form of the text question, the phone consultation and the appointment, up to payment. */
@RunWith(RobolectricTestRunner.class)
public class InquireJobsTest extends AppTest {

    /**
     * Reads a TextView's current text as a String, so tests can compare it with expected literals.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the doctor's page and taps the service at this row. */
    static void chooseService(String doctorUserId, int row) {
        // Builds a fresh detail page from the doctor id extra; its service rows arrive later,
        // which is why the wait below holds until the wanted row exists.
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("extra_id", doctorUserId)).setup().get();
        RecyclerView services = page.findViewById(R.id.recycler_view_service);
        // getChildCount counts rows already laid out, so the row index must be below it; row 2
        // needs three children.
        waitUntil(() -> services.getChildCount() > row);
        click(services.getChildAt(row));
        // Returns only once the tap has started some activity; peeking leaves that intent in place
        // for the caller's follow or nextStarted.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** The order of the signed-in user with this number, as the server keeps it. */
    static JsonObject serverOrder(int serviceType, String sn) {
        // Asks for at most 100 orders of this service type from offset 0; the tests use type 0 for
        // text questions, 1 for phone and 3 for appointments.
        JsonElement list = api("api/app/user.php?action=getServiceOrderList",
                "{\"service_type\":" + serviceType + ",\"list_params\":{\"offset\":0,\"limit\":100}}")
                .getAsJsonObject().get("service_list");
        for (JsonElement o : list.getAsJsonArray()) {
            // Matches on order_sn as a string, comparing it with the pay intent's extra_pay_sn.
            if (o.getAsJsonObject().get("order_sn").getAsString().equals(sn)) {
                return o.getAsJsonObject();
            }
        }
        // Fails the test when no order has this number, instead of returning null.
        throw new AssertionError("no order " + sn);
    }

    /**
     * Set by confirmOrder so a test can still read the summary screen after getting the pay
     * intent; being static, it keeps the last summary until the next confirmOrder overwrites it.
     */
    static ServiceOrderConfirmActivity lastConfirm;

    /** A picture in the album: a small PNG file. */
    static Uri photoFile() {
        // Always the same cache file, rewritten on each call, so every album pick in a test points
        // at one URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 ARGB bitmap written as PNG; PNG is lossless, so the quality of 100 has no
            // effect on the output.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError, so the test fails without needing a throws
            // clause.
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** Confirms the summary that the form opened and returns the pay screen's intent. */
    static Intent confirmOrder(PatientInquireEditActivity edit, String price) {
        // The toolbar's right button submits the form and opens the summary.
        click(edit.findViewById(R.id.tool_bar_right));
        ServiceOrderConfirmActivity confirm = follow(ServiceOrderConfirmActivity.class);
        lastConfirm = confirm;
        // Waits until the price the summary loads matches the expected text, for example "20.00元"
        // for the text question.
        waitUntil(() -> text(confirm, R.id.service_order_price).equals(price));
        click(confirm.findViewById(R.id.btn_confirm));
        ShadowActivity shadow = shadowOf(edit);
        // Robolectric does not deliver activity results on its own, so the form receives the
        // summary's result code and intent by hand; the wait below expects this delivery to start
        // the pay screen.
        shadow.receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.nextStarted(ServiceOrderPayActivity.class);
    }

    @Test
    public void textQuestionWithPhotoMakesAnOrderWithThePhotoAndOpensPayment() {
        signInDemo();
        chooseService("102", 0);
        PatientInquireEditActivity edit = follow(PatientInquireEditActivity.class);
        // The account name shows the signed-in user once the form has loaded its patient data;
        // only then is the account picker used.
        waitUntil(() -> text(edit, R.id.inquire_edit_account_name).equals("演示用户"));
        click(edit.findViewById(R.id.inquire_edit_account));
        // Switches the patient to a family member, which the server order later records as
        // patient_name.
        chooseMenuItem("演示家人");
        type(edit.findViewById(R.id.inquire_edit_disease_name), "胃痛");
        type(edit.findViewById(R.id.description_input), "饭后胃痛两周");
        // Adds nine photos, with camera on even k and album on odd k: a camera result carries a
        // Bitmap under the "data" extra, an album result carries the PNG file's URI.
        for (int k = 0; k < 9; k++) {
            click(edit.findViewById(R.id.add));
            chooseMenuItem(edit.getString(k % 2 == 0 ? R.string.camera : R.string.album));
            ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
            // Takes the intent the menu choice started from the application shadow, so it is not
            // read later as the next screen.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Answers the picker request the form just made with RESULT_OK and the faked picture.
            shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, k % 2 == 0
                    ? new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                    : new Intent().setData(photoFile()));
        }
        // Nine pictures is the limit: a tenth tap on add must show the limit toast.
        assertEquals(9, ((RecyclerView) edit.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        click(edit.findViewById(R.id.add));
        assertEquals(edit.getString(R.string.consult_image_limited), ShadowToast.getTextOfLatestToast());

        Intent pay = confirmOrder(edit, "20.00元");
        // Type 0 holds text questions; the order number comes from the pay intent.
        JsonObject order = serverOrder(0, pay.getStringExtra("extra_pay_sn"));
        // The form's answers sit in symptom_record_data inside data_for_msg, each under its own
        // key.
        JsonObject record = order.getAsJsonObject("data_for_msg").getAsJsonObject("symptom_record_data");
        assertEquals("胃痛", record.get("ill_name").getAsString());
        assertEquals("饭后胃痛两周", record.get("ill_detials").getAsString());
        assertEquals("演示家人", record.get("patient_name").getAsString());
        assertEquals(9, record.getAsJsonArray("symptom_image").size());
        assertEquals(0, order.get("pay_status").getAsInt());
        // payment gets the prices that the summary showed
        assertEquals(20.0, pay.getDoubleExtra("extra_pay_price", 0), 0.001);
        // The off price is formatted with two decimals and 元, so 5.0 would compare as "5.00元"; the
        // default of -1 makes a missing extra fail.
        assertEquals(text(lastConfirm, R.id.service_order_price_off), String.format("%1$.2f元", pay.getDoubleExtra("extra_pay_off_price", -1)));
    }

    @Test
    public void phoneConsultationCarriesTheChosenDayAndTimeIntoTheOrder() {
        signInDemo();
        // Row 1 of doctor 102's services is the phone consultation.
        chooseService("102", 1);
        PatientCallInquireActivity call = follow(PatientCallInquireActivity.class);
        click(call.findViewById(R.id.prefer_day_item));
        chooseMenuItem("一周内");
        click(call.findViewById(R.id.prefer_time_item));
        chooseMenuItem("下午");
        click(call.findViewById(R.id.tool_bar_right));
        // The submit button raises a confirm dialog, and its confirm button leads on to the shared
        // form.
        tapDialog(R.id.btn_confirm);
        PatientInquireEditActivity edit = follow(PatientInquireEditActivity.class);
        // The phone number is filled in from the account; waiting on it shows the form's data has
        // arrived before typing.
        waitUntil(() -> text(edit, R.id.inquire_edit_phone).equals("13800000000"));
        // The phone section must be shown in this form.
        assertTrue(edit.findViewById(R.id.layout_phone_info).isShown());
        type(edit.findViewById(R.id.inquire_edit_disease_name), "头晕");

        // Type 1 is used to look up phone orders, and the summary must show 60.00元.
        JsonObject info = serverOrder(1, confirmOrder(edit, "60.00元").getStringExtra("extra_pay_sn"))
                .getAsJsonObject("data_for_phone");
        assertEquals("头晕", info.get("disease_name").getAsString());
        // The day and time chosen by their menu labels reach the server as numbers, and these are
        // the values required for those two choices.
        assertEquals(2, info.get("prefer_day").getAsInt());
        assertEquals(3, info.get("prefer_time").getAsInt());
        assertEquals("13800000000", info.get("telephone").getAsString());
    }

    @Test
    public void appointmentShowsTheAddressAndCarriesItIntoTheOrder() {
        signInDemo();
        // Doctor 105's third service row opens the appointment screen.
        chooseService("105", 2);
        PatientOfflineInquireActivity offline = follow(PatientOfflineInquireActivity.class);
        String address = "北京市西城区南礼士路56号 儿童医院门诊楼";
        // The clinic address is on screen before any input.
        assertEquals(address, text(offline, R.id.offline_address));
        click(offline.findViewById(R.id.prefer_time_item));
        chooseMenuItem("上午");
        click(offline.findViewById(R.id.tool_bar_right));
        tapDialog(R.id.btn_confirm);
        PatientInquireEditActivity edit = follow(PatientInquireEditActivity.class);
        waitUntil(() -> text(edit, R.id.inquire_edit_account_name).equals("演示用户"));
        type(edit.findViewById(R.id.inquire_edit_disease_name), "发烧");

        // Type 3 is used for appointments at 180.00元; the same address must reach the order and
        // the summary, which lastConfirm still holds.
        JsonObject info = serverOrder(3, confirmOrder(edit, "180.00元").getStringExtra("extra_pay_sn"))
                .getAsJsonObject("data_for_appointment");
        assertEquals(address, info.get("address_string").getAsString());
        assertEquals(2, info.get("prefer_time").getAsInt());
        assertEquals(address, text(lastConfirm, R.id.service_order_address));
    }

    @Test
    public void extraRegistrationServiceOpensItsIntroPage() {
        signInDemo();
        // Doctor 101's row 2 opens an intro page rather than the form that doctor 105's row 2
        // opens.
        chooseService("101", 2);
        PatientPlusInquireActivity intro = follow(PatientPlusInquireActivity.class);
        // The toolbar's left button closes the page, which shows as isFinishing.
        click(intro.findViewById(R.id.tool_bar_left));
        assertTrue(intro.isFinishing());
    }
}
