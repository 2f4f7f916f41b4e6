/*
 * Opens the home screen, switches to the consult tab, and checks the departments and doctors it
 * loads from the server. It then pulls the list down to reload, and taps "more" and a doctor. The
 * doctor's intent is sent through a Parcel and back, so the DoctorInfo extra is read the same way
 * the opened screen reads it.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.pull;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kuloud.android.widget.PullToRefreshRecyclerView;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.DoctorListActivity;
import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.fragment.DiagnoseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The consult tab: departments and their doctors from the server, pull to reload, "more" and a doctor. */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest extends AppTest {

    @Test
    public void consultTabShowsDepartmentsAndDoctorsReloadsAndOpensScreens() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The second child of the bottom tab bar is the consult tab; clicking it attaches the
        // fragment searched for below.
        click(((ViewGroup) index.findViewById(R.id.bottom_tab)).getChildAt(1));
        View tab = null;
        // The fragment's view is found by type among the attached fragments; if none is a
        // DiagnoseFragment, tab stays null and the lookup after the loop throws.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiagnoseFragment) {
                tab = f.getView();
            }
        }
        PullToRefreshRecyclerView ptr = tab.findViewById(R.id.ptr_container);
        RecyclerView list = ptr.getRefreshableView();
        // More than one item means the server reply has arrived and the doctors row at position 1
        // exists beside the departments row.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        List<String> texts = visibleTexts(tab);
        // The visible texts are the failure message, so a mismatch shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("内科", "外科", "儿科", "张明", "李静")));

        // The refresh header is the container's first child; it is visible while a reload runs and
        // gone once the reply lands.
        View header = ptr.getChildAt(0);
        pull(ptr, 600);
        assertEquals(View.VISIBLE, header.getVisibility());
        waitUntil(() -> header.getVisibility() == View.GONE);

        View doctorsRow = list.findViewHolderForAdapterPosition(1).itemView;
        click(doctorsRow.findViewById(R.id.category_more));
        // The default of -1 makes a missing extra fail; the "more" link of this row must pass
        // department id 1.
        assertEquals(1, nextStarted(DoctorListActivity.class).getIntExtra(DoctorListActivity.DEPARTMENT_ID_PARAM, -1));
        RecyclerView doctors = doctorsRow.findViewById(R.id.recycler_view);
        click(doctors.getChildAt(0));
        // Android hands the intent to the doctor's page as a parcel
        Parcel parcel = Parcel.obtain();
        // Writing the whole intent to a parcel and reading it back runs DoctorInfo's own
        // Parcelable code, which a plain extra lookup would skip.
        nextStarted(DoctorDetailActivity.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent opened = Intent.CREATOR.createFromParcel(parcel);
        // Without DoctorInfo's class loader, the bundle read back from the parcel could not
        // rebuild the DoctorInfo extra.
        opened.setExtrasClassLoader(DoctorInfo.class.getClassLoader());
        DoctorInfo doctor = opened.getParcelableExtra("extra_data");
        // userId 101 and doctorId 1 are separate fields, and both must survive the round trip.
        assertEquals("101", doctor.userId);
        assertEquals("1", doctor.doctorId);
    }
}
