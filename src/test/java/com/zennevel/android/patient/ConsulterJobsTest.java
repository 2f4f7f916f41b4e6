/*
 * Signs in the demo user and works the consulter list end to end: it adds, opens, edits and
 * deletes one consulter. After each step it checks both the screen and the server's own list.
 * Robolectric does not pass a finished screen's result back to the screen that started it, so
 * returnResult does that by hand. Each following wait then depends on the receiving screen
 * reloading from that result.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.api;
import static com.zennevel.android.patient.AppDriver.chooseMenuItem;
import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.findText;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.signInDemo;
import static com.zennevel.android.patient.AppDriver.tapDialog;
import static com.zennevel.android.patient.AppDriver.type;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zennevel.android.patient.ui.activity.InquireConsultorEditActivity;
import com.zennevel.android.patient.ui.activity.MeContactsActivity;
import com.zennevel.android.patient.ui.activity.PatientInquireConsultorDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The consulters of the me tab: list, add, open, edit and delete, each kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class ConsulterJobsTest extends AppTest {

    /**
     * Sends an empty JSON request and flattens the reply to text, so callers check with plain
     * substring matches.
     */
    static String serverConsulters() {
        return api("api/app/user.php?action=getConsulterList", "{}").toString();
    }

    /** Hands the finished screen's result back to the screen that started it, as Android does. */
    static void returnResult(Activity from, Activity to) {
        // Saving and deleting finish the screen only after the server replies, so the result is
        // read only once finishing is set.
        waitUntil(from::isFinishing);
        // The finished screen's own starting intent stands in for the request, together with the
        // result code and data it set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Climbs from the matched text view up to the list's direct child, the whole row, so a click
     * lands on the row.
     */
    static View row(RecyclerView list, String name) {
        View view = findText(list, name);
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void addOpenEditAndDeleteAConsulter() {
        signInDemo();
        MeContactsActivity contacts = Robolectric.buildActivity(MeContactsActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        // A consulter from the demo data appearing marks the first load as done.
        waitUntil(() -> row(list, "演示家人") != null);

        click(contacts.findViewById(R.id.tool_bar_right));
        InquireConsultorEditActivity add = follow(InquireConsultorEditActivity.class);
        // Saving with no name must not leave the screen; it sets the p_inquire_add_contact_empty
        // error on the name field.
        click(add.findViewById(R.id.tool_bar_right));
        EditText name = add.findViewById(R.id.account_name);
        assertEquals(add.getString(R.string.p_inquire_add_contact_empty), name.getError().toString());
        type(name, "王小明");
        type(add.findViewById(R.id.phone), "13900000009");
        click(add.findViewById(R.id.sex));
        // Sex is picked from a popup menu rather than typed; choosing woman is stored on the
        // server as sex 2.
        chooseMenuItem(add.getString(R.string.sex_woman));
        click(add.findViewById(R.id.tool_bar_right));
        returnResult(add, contacts);
        waitUntil(() -> row(list, "王小明") != null);
        // The substring requires sex to directly follow patient_name in the reply, so it ties the
        // value 2 to this new consulter.
        assertTrue(serverConsulters().contains("\"patient_name\":\"王小明\",\"sex\":2"));

        click(row(list, "王小明"));
        PatientInquireConsultorDetailActivity detail = follow(PatientInquireConsultorDetailActivity.class);
        assertTrue(findText(detail.getWindow().getDecorView(), "13900000009") != null);
        // The detail screen's right toolbar button opens the same edit screen, this time filled
        // with the chosen consulter.
        click(detail.findViewById(R.id.tool_bar_right));
        InquireConsultorEditActivity edit = follow(InquireConsultorEditActivity.class);
        type(edit.findViewById(R.id.account_name), "王晓明");
        click(edit.findViewById(R.id.tool_bar_right));
        returnResult(edit, detail);
        // After an edit the detail screen stays open and shows the new name, unlike delete, which
        // finishes it.
        assertFalse(detail.isFinishing());
        assertTrue(findText(detail.getWindow().getDecorView(), "王晓明") != null);
        assertTrue(serverConsulters().contains("王晓明"));

        click(detail.findViewById(R.id.delete));
        // Deleting asks for confirmation; only the dialog's confirm button sends the delete and
        // finishes the detail screen.
        tapDialog(R.id.btn_confirm);
        returnResult(detail, contacts);
        waitUntil(() -> row(list, "王晓明") == null);
        assertFalse(serverConsulters().contains("王晓明"));
    }
}
