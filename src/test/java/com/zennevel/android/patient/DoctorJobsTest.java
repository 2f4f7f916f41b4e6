/*
 * Covers the doctor screens against the in-process server. These are the full department list with
 * no further page, a department's doctors sorted by the chosen tab and paged by ten, and a
 * doctor's page with its counts, services, paged comments and introduction. Other tests cover a
 * page for an unknown id, an avatar removed on the server, following and unfollowing, and where
 * each service tap leads. Tests that pay or follow sign in as PAYER_PHONE, so the demo user's data
 * stays as the other tests expect. The one server change made by hand is undone in a finally
 * block. When a second list or page opens over one still alive, the first is unregistered from the
 * EventBus, as a stopped screen would be.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.api;
import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.pull;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static com.zennevel.android.patient.HomeJobsTest.list;
import static com.zennevel.android.patient.HomeJobsTest.openHome;
import static com.zennevel.android.patient.HomeJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.ui.ChattingActivity;
import com.kuloud.android.widget.PullToRefreshRecyclerView;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.activity.DepartmentListActivity;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.DoctorListActivity;
import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.MeFavorActivity;
import com.zennevel.android.patient.ui.activity.PatientCallInquireActivity;
import com.zennevel.android.patient.ui.activity.PatientDoctorDetailIntroductionActivity;
import com.zennevel.android.patient.ui.activity.PatientInquireEditActivity;
import com.zennevel.android.patient.ui.activity.PatientOfflineInquireActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderPayActivity;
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

import de.greenrobot.event.EventBus;

import replacement.server.ServerState;

/** Departments, a department's doctors, a doctor's page, following a doctor and choosing a service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DoctorJobsTest extends AppTest {
    /** A user of the data file with its own orders, so that paying leaves the demo user alone. */
    static final String PAYER_PHONE = "13800000008";

    static RecyclerView rows(Activity screen) {
        // These screens hold a pull-to-refresh wrapper under recycler_view, and the rows live in
        // its inner RecyclerView.
        return ((PullToRefreshRecyclerView) screen.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    /** The first shown text of each row on the screen. */
    static List<String> names(RecyclerView list) {
        // Counts laid-out children, not adapter items, so only rows currently on screen are named;
        // a row with no visible text makes get(0) throw.
        List<String> names = new ArrayList<>();
        for (int k = 0; k < list.getChildCount(); k++) {
            names.add(visibleTexts(list.getChildAt(k)).get(0));
        }
        return names;
    }

    /** A doctor's page opened by id, as the followed list and a scanned code open it. */
    static DoctorDetailActivity openDoctor(String id) {
        // Opening by extra_id alone, with no DoctorInfo parcel, makes the page fetch the doctor
        // from the server.
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("extra_id", id)).setup().get();
        // At least one service row means the doctor's reply has been applied.
        waitUntil(() -> services(page).getAdapter().getItemCount() > 0);
        AppDriver.settle();     // the page is asked for twice; the second reply must not undo a tap
        return page;
    }

    static RecyclerView services(Activity page) {
        return page.findViewById(R.id.recycler_view_service);
    }

    static RecyclerView comments(Activity page) {
        return page.findViewById(R.id.recycler_view_comment);
    }

    static String text(Activity screen, int id) {
        // Casts without checking, so id must name a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void allDepartmentsListsSubDepartmentsAndARowOpensItsDoctors() {
        IndexActivity index = openHome();
        // The fourth entry of the home department list opens the full department list.
        click(row(list(index, R.id.home_item_department), 3));
        DepartmentListActivity departments = follow(DepartmentListActivity.class);
        waitUntil(() -> rows(departments).getAdapter().getItemCount() > 0);
        // Thirteen departments in all, starting with the three checked next.
        assertEquals(13, rows(departments).getAdapter().getItemCount());
        assertEquals(Arrays.asList("内科", "呼吸内科", "消化内科"), names(rows(departments)).subList(0, 3));
        // all shown: pulling up at the end asks for no page again and adds nothing
        rows(departments).scrollToPosition(12);
        AppDriver.idleFor(100);
        pull(departments.findViewById(R.id.recycler_view), -600);
        AppDriver.idleFor(500);
        assertEquals(13, rows(departments).getAdapter().getItemCount());
        // Back at the top, so row 1 is laid out before it is clicked.
        rows(departments).scrollToPosition(0);
        AppDriver.idleFor(100);

        // The second department row opens a doctor list that, for this department, holds a single
        // doctor.
        click(row(rows(departments), 1));
        DoctorListActivity doctors = follow(DoctorListActivity.class);
        waitUntil(() -> rows(doctors).getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("张明"), names(rows(doctors)));
    }

    @Test
    public void aDepartmentsDoctorsComeInTheOrderOfTheTabAndOpenTheirPage() {
        IndexActivity index = openHome();
        click(row(list(index, R.id.home_item_department), 0));
        DoctorListActivity doctors = follow(DoctorListActivity.class);
        assertTrue(visibleTexts(doctors.findViewById(R.id.tool_bar)).contains("内科"));
        // Waits for exactly two rows, the whole department, before reading the first tab's order.
        waitUntil(() -> rows(doctors).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("张明", "李静"), names(rows(doctors)));   // most consulted first
        // Lets any late reply for the first tab land before switching, so it cannot overwrite the
        // second tab's order.
        AppDriver.settle();
        // The second child of page_tab switches the list to the other sort, which puts the other
        // doctor first.
        click(((ViewGroup) doctors.findViewById(R.id.page_tab)).getChildAt(1));
        waitUntil(() -> names(rows(doctors)).get(0).equals("李静"));       // most followed first
        // A pull up at the end of a complete list must leave both rows in the same order.
        pull(doctors.findViewById(R.id.recycler_view), -600);
        AppDriver.idleFor(500);
        assertEquals(Arrays.asList("李静", "张明"), names(rows(doctors)));

        click(row(rows(doctors), 0));
        // The first row's DoctorInfo extra carries user id 102.
        assertEquals("102", ((DoctorInfo) nextStarted(DoctorDetailActivity.class).getParcelableExtra("extra_data")).userId);

        // 外科 has 12 doctors: pages of 10, the next one on pulling up at the end
        EventBus.getDefault().unregister(doctors);            // stopped under the next screen, as Android does
        click(row(list(index, R.id.home_item_department), 1));
        DoctorListActivity surgery = follow(DoctorListActivity.class);
        // The first request yields a page of 10 out of 12.
        waitUntil(() -> rows(surgery).getAdapter().getItemCount() == 10);
        AppDriver.settle();
        // Scrolls to index 9, the last loaded row, so the pull up asks for the next page, which
        // adds the remaining 2.
        rows(surgery).scrollToPosition(9);
        AppDriver.idleFor(100);
        pull(surgery.findViewById(R.id.recycler_view), -600);
        waitUntil(() -> rows(surgery).getAdapter().getItemCount() == 12);
        rows(surgery).scrollToPosition(11);
        AppDriver.idleFor(100);
        assertEquals("彭飞", visibleTexts(row(rows(surgery), 11)).get(0));   // least consulted last
    }

    @Test
    public void doctorPageShowsCardCountsServicesAndCommentsWithMoreOnPullingUp() {
        IndexActivity index = openHome();
        // The first doctor of the home doctor list opens a page whose first three header texts are
        // checked below.
        click(row(list(index, R.id.home_item_doctor), 0));
        DoctorDetailActivity page = follow(DoctorDetailActivity.class);
        // Three comments are the first page, while comment_num reports 4, so one more must come on
        // pulling up.
        waitUntil(() -> comments(page).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("陈晓", "儿童医院", "擅长小儿发热、咳嗽、腹泻。"),
                visibleTexts(page.findViewById(R.id.header)).subList(0, 3));
        assertTrue(visibleTexts(page.findViewById(R.id.tool_bar)).contains("陈晓"));
        // Consultation and follower counts are checked only as lower bounds, unlike the exact
        // comment count.
        assertTrue(Integer.parseInt(text(page, R.id.inquiry_num)) >= 1530);
        assertEquals("4", text(page, R.id.comment_num));
        assertTrue(Integer.parseInt(text(page, R.id.fan_num)) >= 480);
        assertEquals(Arrays.asList("图文咨询", "35.00元/次"), visibleTexts(row(services(page), 0)));
        assertEquals(3, services(page).getAdapter().getItemCount());
        assertEquals("孙**", visibleTexts(row(comments(page), 0)).get(0));

        View ptr = page.findViewById(R.id.ptr_container);
        // The page's scroll view is the refresh container's second child; it must be scrolled to
        // the bottom for a pull up to ask for more comments.
        ScrollView scroll = (ScrollView) ((ViewGroup) ptr).getChildAt(1);
        scroll.scrollTo(0, 100000);
        pull(ptr, -600);
        waitUntil(() -> comments(page).getAdapter().getItemCount() == 4);
        assertEquals("何**", visibleTexts(row(comments(page), 3)).get(0));
        scroll.scrollTo(0, 0);
        // The reload starts the comments again from the first page, so the count falls from 4 back
        // to 3.
        pull(ptr, 600);                                       // pulling down reloads the page
        waitUntil(() -> comments(page).getAdapter().getItemCount() == 3);

        // Tapping the header opens the introduction screen with the doctor's name as title and the
        // full text as content.
        click(page.findViewById(R.id.header));
        PatientDoctorDetailIntroductionActivity intro = follow(PatientDoctorDetailIntroductionActivity.class);
        assertEquals("陈晓", text(intro, R.id.title));
        assertTrue(text(intro, R.id.content).startsWith("小儿内科副主任医师"));
    }

    @Test
    public void theHeaderOfAPageThatFailedOpensNothing() {
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("extra_id", "999")).setup().get();
        AppDriver.settle();                                   // no such doctor: the page never comes
        click(page.findViewById(R.id.header));
        // No start is queued, so a header tap without loaded doctor data does nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void doctorPageReloadedAfterThePictureIsRemovedShowsNoPicture() {
        // Doctor 105 is opened by id, and its avatar must load first so that its later removal is
        // a visible change.
        DoctorDetailActivity page = openDoctor("105");
        ImageView avatar = page.findViewById(R.id.header).findViewById(R.id.avata);
        waitUntil(() -> avatar.getDrawable() != null);
        // An empty value removes the picture on the server; the old value is returned so the
        // finally block can restore it for later tests.
        String picture = ServerState.setDoctorAvatar(AppDriver.server(), "105", "");
        try {
            // Only a pull-down reload asks the server again, and the reply without a picture must
            // clear the image rather than keep the old one.
            pull(page.findViewById(R.id.ptr_container), 600);
            waitUntil(() -> avatar.getDrawable() == null);
        } finally {
            ServerState.setDoctorAvatar(AppDriver.server(), "105", picture);
        }
    }

    @Test
    public void followingADoctorIsKeptByTheServerAndShownInTheFollowedList() {
        AppDriver.signIn(PAYER_PHONE, "123456");
        DoctorDetailActivity page = openDoctor("102");
        TextView follow = page.findViewById(R.id.follow);
        // The follow label starts unfollowed for the payer and flips only after the server
        // confirms the follow.
        assertEquals("关注", follow.getText().toString());
        click(follow);
        waitUntil(() -> follow.getText().toString().equals("已关注"));
        // The server's followed list must hold user 102, and the favourites screen must then show
        // exactly that one doctor.
        assertTrue(api("api/app/user.php?action=getAttentionDoctorList", "{}").toString().contains("\"user_id\":\"102\""));
        MeFavorActivity favors = Robolectric.buildActivity(MeFavorActivity.class).setup().get();
        waitUntil(() -> rows(favors).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("李静"), names(rows(favors)));

        // Tapping again unfollows, and the server list must lose user 102.
        click(follow);
        waitUntil(() -> follow.getText().toString().equals("关注"));
        assertFalse(api("api/app/user.php?action=getAttentionDoctorList", "{}").toString().contains("\"user_id\":\"102\""));
    }

    @Test
    public void choosingAServiceSignedOutOpensTheLogin() {
        com.kuloud.android.util.PrefUser.release();           // nobody signed in: the static outlives an earlier test's app
        // With nobody signed in, tapping a service opens the login screen instead of any order
        // screen.
        DoctorDetailActivity page = openDoctor("104");
        click(row(services(page), 0));
        nextStarted(LoginActivity.class);
    }

    @Test
    public void choosingAServiceFollowsTheActiveOrderOfThatDoctor() {
        AppDriver.signIn(PAYER_PHONE, "123456");
        DoctorDetailActivity zhao = openDoctor("104");
        // With no order for doctor 104, service 0 opens the inquiry form carrying that doctor and
        // service 1 opens the call inquiry.
        assertEquals("104", ((DoctorInfo) started(zhao, 0, PatientInquireEditActivity.class).getParcelableExtra("extra_data")).userId);
        started(zhao, 1, PatientCallInquireActivity.class);

        // Creates an unpaid service-0 order for consulter 8 directly on the server, so the next
        // tap on service 0 must resume it.
        String sn = api("api/app/doctorconsult.php?action=createserviceorder", "{\"doctor_user_id\":\"104\",\"service_type\":0,"
                + "\"requirement_for_msg\":{\"consulter_id\":8,\"ill_name\":\"咳嗽\",\"ill_detials\":\"三天\"}}")
                .getAsJsonObject().get("order_sn").getAsString();
        // An unpaid order leads to payment with its order number, the doctor id and a price of
        // 25.0.
        Intent pay = started(zhao, 0, ServiceOrderPayActivity.class);
        assertEquals(sn, pay.getStringExtra("extra_pay_sn"));
        assertEquals("104", pay.getStringExtra("extra_id"));
        assertEquals(25.0, pay.getDoubleExtra("extra_pay_price", 0), 0.001);

        api("api/app/doctorconsult.php?action=buyservice", "{\"order_sn\":\"" + sn + "\",\"pay_id\":1}");
        // Once the order is paid, the same service tap opens the chat with doctor 104.
        assertEquals("doctor_104", started(zhao, 0, ChattingActivity.class).getStringExtra(ChattingActivity.EXTRA_CONVERSATION_ID));

        EventBus.getDefault().unregister(zhao);               // stopped under the next page, as Android does
        DoctorDetailActivity wang = openDoctor("103");
        // Doctor 103's third service is the offline visit, which passes the clinic address and
        // address type 1.
        Intent offline = started(wang, 2, PatientOfflineInquireActivity.class);
        assertEquals("北京市西城区西什库大街8号 第一医院外科门诊", offline.getStringExtra("extra_Consult_Address"));
        assertEquals(1, offline.getIntExtra("extra_Consult_Address_type", 0));
    }

    /** Taps a service of a doctor's page and returns the screen that the server's answer opens. */
    private static Intent started(DoctorDetailActivity page, int service, Class<? extends Activity> screen) {
        // Requires an empty start queue first, so the screen returned is the one this tap caused
        // and not a leftover.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(row(services(page), service));
        // The start follows the server's answer to the tap, so it is waited for rather than read
        // at once.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted(screen);
    }
}
