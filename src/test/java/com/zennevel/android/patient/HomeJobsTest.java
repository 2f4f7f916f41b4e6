/*
 * Drives the home tab under Robolectric on a fixed 360×640dp xhdpi screen, checking the sections
 * filled from the server and which screen each tap starts. openHome is the shared entry: it calls
 * markFirstLaunch, runs the splash, idles and then waits until the goods list has rows, so each
 * test starts with the home data in place. list and row reach a section's RecyclerView and one
 * laid-out row in it, and page finds the banner page at a pager position by its left edge. The
 * tests then tap views and check the next started intent, the banner timer or a pull-to-refresh
 * reload.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.idleFor;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.activity.DepartmentListActivity;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.DoctorListActivity;
import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.activity.SearchActivity;
import com.zennevel.android.patient.ui.activity.SplashActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;
import com.zennevel.android.patient.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The home tab: banner, departments, famous doctors and goods from the server, and where they lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest extends AppTest {

    /** The index as the app opens it on a later launch, with the home tab loaded. */
    static IndexActivity openHome() {
        // Set before the splash is built, so the value is already in place when the splash runs.
        AppUtil.markFirstLaunch(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idles 2100 ms of scheduler time before follow looks for the IndexActivity; follow needs
        // that activity to have been started by then.
        idleFor(2100);
        IndexActivity index = follow(IndexActivity.class);
        // Waits on the goods list's item count, so callers only get the index once that section
        // holds server data.
        waitUntil(() -> list(index, R.id.home_item_goods).getAdapter().getItemCount() > 0);
        return index;
    }

    /**
     * Each home section is a container holding its own view with id recycler_view, so the section
     * id picks which list comes back.
     */
    static RecyclerView list(IndexActivity index, int section) {
        return index.findViewById(section).findViewById(R.id.recycler_view);
    }

    /**
     * findViewByPosition only returns an attached child, so a position that is not laid out yields
     * null and the click that follows would have no view.
     */
    static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void homeShowsTheServersSectionsAndTheirRowsOpenTheirScreens() {
        IndexActivity index = openHome();
        RecyclerView departments = list(index, R.id.home_item_department);
        // visibleTexts gives the texts shown in the section in order; the fourth cell is the one
        // that leads to the full department list further down.
        assertEquals(Arrays.asList("内科", "外科", "妇产科", "更多"), visibleTexts(departments));
        RecyclerView doctors = list(index, R.id.home_item_doctor);
        assertEquals(17, doctors.getAdapter().getItemCount());   // every doctor of the data file
        // Only the first three texts of the first doctor row are compared: name, title and
        // hospital.
        assertEquals(Arrays.asList("陈晓", "副主任医师", "儿童医院"), visibleTexts(row(doctors, 0)).subList(0, 3));
        assertTrue(visibleTexts(list(index, R.id.home_item_goods)).containsAll(Arrays.asList("维生素C咀嚼片", "电子血压计")));

        // Each click is followed at once by its nextStarted check, which pairs the tap with the
        // screen it opened.
        click(row(departments, 0));
        Intent intent = nextStarted(DoctorListActivity.class);
        assertEquals(1, intent.getIntExtra("department_id", 0));
        assertEquals("内科", intent.getStringExtra("department_name"));
        // Position 3 is the last cell, which opens the department list instead of one department's
        // doctors.
        click(row(departments, 3));
        nextStarted(DepartmentListActivity.class);
        click(row(doctors, 0));
        // The doctor row passes the whole DoctorInfo to the detail screen as a Parcelable, so the
        // check unpacks it and compares its userId.
        assertEquals("105", ((DoctorInfo) nextStarted(DoctorDetailActivity.class).getParcelableExtra("extra_data")).userId);
        click(row(list(index, R.id.home_item_goods), 1));
        // The expected link is built on the base URL of AppDriver.server(), so it holds wherever
        // that server runs; row 1 is the goods with id 2.
        assertEquals(AppDriver.server().baseUrl() + "mobile/index.php?m=default&c=goods&a=index&id=2",
                nextStarted(WebViewActivity.class).getStringExtra("ARG_URL"));
        // The left toolbar button has an id from the base module's R, hence the fully qualified
        // name.
        click(index.findViewById(R.id.tool_bar).findViewById(com.zennevel.android.base.R.id.tool_bar_left));
        nextStarted(SearchActivity.class);
    }

    @Test
    public void bannerTurnsEveryFiveSecondsAndItsClubPageAndTheHeaderButtonsSwitchTabs() {
        IndexActivity index = openHome();
        // The banner widget's first child is the ViewPager that pages the images.
        ViewPager banner = (ViewPager) ((ViewGroup) index.findViewById(R.id.banner)).getChildAt(0);
        ViewPager tabs = index.findViewById(R.id.container);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        // 5100 ms is just past one five-second turn; adding the later 5000 ms gives 10100 ms, past
        // the second turn, so positions 1 and then 2 are expected.
        idleFor(5100);
        assertEquals(1, banner.getCurrentItem());
        click(page(banner, 1));   // a goods banner: no tab change
        assertEquals(0, tabs.getCurrentItem());
        idleFor(5000);
        assertEquals(2, banner.getCurrentItem());
        click(page(banner, 2));   // the club banner
        // The club banner moves the index's own pager, not the banner, to tab 3.
        assertEquals(3, tabs.getCurrentItem());

        // Each pair is a header button id and the tab index it must select.
        int[][] buttons = {{R.id.tv_inquiry, 1}, {R.id.tv_store, 2}, {R.id.tv_vip, 3}};
        for (int[] button : buttons) {
            // Resets to tab 0 before each tap, so a tab change can only come from that button.
            tabs.setCurrentItem(0);
            click(index.findViewById(button[0]));
            assertEquals(button[1], tabs.getCurrentItem());
        }
    }

    @Test
    public void pullingDownReloadsTheHomePage() {
        IndexActivity index = openHome();
        RecyclerView doctors = list(index, R.id.home_item_doctor);
        ((com.zennevel.android.patient.ui.adapter.DoctorInfoAdapter) doctors.getAdapter()).setDoctorInfos(new ArrayList<>());
        assertEquals(0, doctors.getAdapter().getItemCount());
        // A positive distance of 600 pulls down on the refresh container.
        AppDriver.pull(index.findViewById(R.id.ptr_container), 600);
        waitUntil(() -> doctors.getAdapter().getItemCount() == 17);
    }

    /** The banner page shown at a position: the pager lays page k out at k widths. */
    private static View page(ViewPager pager, int position) {
        // Collects each child whose left edge equals position × width; for example, with a
        // 720px-wide pager, position 2 matches the child at left 1440.
        List<View> pages = new ArrayList<>();
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == position * pager.getWidth()) {
                pages.add(pager.getChildAt(k));
            }
        }
        // Requires exactly one match, so a missing or doubled page fails here instead of clicking
        // the wrong image.
        assertEquals(1, pages.size());
        // The click target is the image inside the page, not the page itself.
        return pages.get(0).findViewById(R.id.image);
    }
}
