/*
 * Feeds text to the scanner's result screen as if a QR code had been read, and checks what it
 * opens: a doctor page for this server's doctor address, a browser for other web addresses, and
 * nothing for empty or plain text.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kuloud.android.qrcode.CaptureActivity;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.ui.activity.CaptureExtActivity;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR scanner of the store tab: what a scanned text opens. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest extends AppTest {

    private static CaptureExtActivity scan(String text) {
        // The scanned text travels in the scan-result extra. setup() runs the activity up to
        // resumed, so the text is handled before scan returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureExtActivity.class)
                .putExtra(CaptureActivity.EXTRA_SCAN_RESULT, text);
        return Robolectric.buildActivity(CaptureExtActivity.class, intent).setup().get();
    }

    @Test
    public void doctorAddressOpensThatDoctorsPageAndClosesTheScanner() {
        // A doctor address on the server base with doctor_id 101 finishes the scanner and shows
        // that doctor's name on the detail page.
        CaptureExtActivity scanner = scan(ServerAPI.getServerBase() + "mobile/index.php?c=doctor&doctor_id=101");
        assertTrue(scanner.isFinishing());
        DoctorDetailActivity doctor = follow(DoctorDetailActivity.class);
        waitUntil(() -> visibleTexts(doctor.getWindow().getDecorView()).contains("张明"));
    }

    @Test
    public void otherAddressOpensInTheBrowserAndTheScannerStays() {
        CaptureExtActivity scanner = scan("http://www.example.com/news?id=7");
        // The browser is reached through an ACTION_VIEW intent that carries the exact scanned
        // address.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/news?id=7", browser.getDataString());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void emptyOrPlainTextIsIgnored() {
        assertFalse(scan("").isFinishing());
        assertFalse(scan("挂号 101").isFinishing());
        // An address without a scheme counts as plain text as well, and none of the three texts
        // starts any activity.
        assertFalse(scan("www.example.com").isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
