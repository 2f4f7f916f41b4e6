/*
 * Runs the me tab as a user would, signed in through AppDriver or signed out, and checks each
 * screen it opens against the user data kept by ServerState. openMeTab builds a fresh index,
 * selects bottom tab 4 and returns its MeFragment. row, rows and pullUpAtEnd handle lists that are
 * either plain RecyclerViews or pull-to-refresh wrappers. Several tests change server state
 * through the app's API classes or AppDriver.api, then wait for the screens to catch up. When a
 * test reopens a list as another user, it first unregisters the earlier screens from EventBus, as
 * if they had been closed.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.DEMO_PASSWORD;
import static com.zennevel.android.patient.AppDriver.DEMO_PHONE;
import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.type;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennevel.android.base.ui.widget.TabLayout;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.AttentionDoctorRequest;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.request.ProfileUpdateRequest;
import com.zennevel.android.patient.logic.session.SessionManager;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.GoodsOrderPayActivity;
import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.MeFavorActivity;
import com.zennevel.android.patient.ui.activity.MeInfoEditActivity;
import com.zennevel.android.patient.ui.activity.MeLevelActivity;
import com.zennevel.android.patient.ui.activity.MeMoneyActivity;
import com.zennevel.android.patient.ui.activity.MeNeedMoreActivity;
import com.zennevel.android.patient.ui.activity.MeOrderActivity;
import com.zennevel.android.patient.ui.activity.MeServiceActivity;
import com.zennevel.android.patient.ui.activity.PatientSettingsActivity;
import com.zennevel.android.patient.ui.activity.RechargePayActivity;
import com.zennevel.android.patient.ui.activity.ServiceDianhuaActivity;
import com.zennevel.android.patient.ui.activity.ServiceTuwenActivity;
import com.zennevel.android.patient.ui.activity.ServiceXianxiaActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;
import com.zennevel.android.patient.ui.fragment.GoodsOrderFragment;
import com.zennevel.android.patient.ui.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;

import replacement.server.ServerState;

/** The "me" tab as a user runs it: header, levels, balance, followed doctors, services, goods orders, more services, cart. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends AppTest {

    // ---- steps shared by the me, profile and settings tests ----

    /** The index with the me tab chosen, as a user taps it. */
    static MeFragment openMeTab() {
        // Builds the index directly, without the splash; the tab is then chosen by its index 4 and
        // given 500 ms to attach its fragment.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((TabLayout) index.findViewById(R.id.bottom_tab)).selectTab(4);
        AppDriver.idleFor(500);
        // Searches the attached fragments for the MeFragment instead of relying on its place in
        // the list; with no match the test fails.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no me tab");
    }

    /**
     * Looks up a view by id and casts it to TextView, so a wrong id type fails with a
     * ClassCastException.
     */
    static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /**
     * Searches the whole window's decor view, so ids inside fragments or included layouts are
     * found too.
     */
    static String textOf(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id).getText().toString();
    }

    /** The message of the confirm dialog that shows last. */
    static String dialogMessage() {
        // Gives an empty string when no dialog has shown or it has no message view, so comparisons
        // fail on the text rather than with a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(com.zennevel.android.base.R.id.dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    static void signOut() {
        // Logs out through the session singleton directly, then idles 500 ms so work posted by the
        // logout runs before a tab opens.
        SessionManager.getInstance().logout();
        AppDriver.idleFor(500);
    }

    static void clickRight(Activity activity) {
        // Clicks whatever view the ToolBar returns as its right view, rather than looking up a
        // fixed id.
        click(((ToolBar) activity.findViewById(R.id.tool_bar)).getRightView());
    }

    static RecyclerView list(View ptr) {
        // Accepts either the RecyclerView itself or the pull-to-refresh wrapper, whose inner list
        // is its refreshable view.
        return ptr instanceof RecyclerView ? (RecyclerView) ptr
                : ((com.kuloud.android.widget.PullToRefreshRecyclerView) ptr).getRefreshableView();
    }

    static int rows(View ptr) {
        // Counts zero while the list has no adapter yet, so waits on a row count can start before
        // loading.
        return list(ptr).getAdapter() == null ? 0 : list(ptr).getAdapter().getItemCount();
    }

    /** A row of the list, laid out. */
    static View row(View ptr, int position) {
        RecyclerView recycler = list(ptr);
        // Lays the list out 480px wide and up to 8000px tall so that later rows are attached;
        // without this, findViewByPosition returns null for rows outside the window. For example,
        // 11 rows all fit if each is under about 727px tall.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 480, recycler.getMeasuredHeight());
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    /** A user of the data file who follows 11 doctors and has 11 goods orders: lists of two pages. */
    static final String LONG_LISTS_PHONE = "13800000009";

    /** Scrolls the list to its end and pulls up there, as a user asks for the next page. */
    static void pullUpAtEnd(View ptr) {
        // Scrolls to the last index, rows − 1 (9 when 10 rows are loaded), idles 100 ms, then
        // pulls by −600, where a negative distance pulls up.
        list(ptr).scrollToPosition(rows(ptr) - 1);
        AppDriver.idleFor(100);
        AppDriver.pull(ptr, -600);
    }

    // ---- jobs ----

    @Test
    public void headerShowsTheAccountAndPullReloadsIt() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        View root = me.getView();
        // The expected name and balance come from the server's copy of the user rather than from
        // constants.
        JsonObject user = ServerState.user(AppDriver.server(), DEMO_PHONE);
        waitUntil(() -> text(root, R.id.name).getText().toString().equals(user.get("alias").getAsString()));
        assertEquals(DEMO_PHONE, text(root, R.id.phone).getText().toString());
        assertEquals("黄金会员", text(root, R.id.me_level_summary).getText().toString());
        // The VIP icon's drawable level must be 1 for this account.
        assertEquals(1, ((ImageView) root.findViewById(R.id.level_vip)).getDrawable().getLevel());
        // Two decimals and 元, so a balance of 12.5 shows as "12.50元".
        assertEquals(String.format("%.2f元", user.get("user_money").getAsDouble()), text(root, R.id.me_money_summary).getText().toString());

        // the name changes on the server; a pull shows it
        String alias = "拉新" + (System.nanoTime() % 1000);
        // Changes the alias through the app's API without using the screen, then waits until the
        // server holds it; the clock-based suffix makes the new alias differ from the shown one.
        UserCenterApi.setPersonalInfo(ProfileUpdateRequest.ofAlias(alias), "test");
        waitUntil(() -> ServerState.user(AppDriver.server(), DEMO_PHONE).get("alias").getAsString().equals(alias));
        // The header must still show the old name, so it did not refresh by itself.
        assertFalse(text(root, R.id.name).getText().toString().equals(alias));
        // Only this pull should bring the new alias into the header.
        AppDriver.pull(root.findViewById(R.id.ptr_container), 600);
        waitUntil(() -> text(root, R.id.name).getText().toString().equals(alias));
    }

    @Test
    public void signedOutTheHeaderIsBlankAndAnItemAsksForLoginThenOpens() {
        signOut();
        MeFragment me = openMeTab();
        View root = me.getView();
        // Idles a second so any header load would have finished; the blank fields are then a
        // settled result.
        AppDriver.idleFor(1000);
        assertEquals("", text(root, R.id.name).getText().toString());
        assertEquals("", text(root, R.id.phone).getText().toString());

        // settings needs no login
        click(root.findViewById(R.id.me_settings));
        nextStarted(PatientSettingsActivity.class);

        // The money item needs a login, so tapping it starts the login screen first.
        click(root.findViewById(R.id.me_money));
        // signInFrom completes that login from the tab's activity, after which the money screen
        // must be started.
        AppDriver.signInFrom(me.getActivity(), nextStarted(LoginActivity.class));
        nextStarted(MeMoneyActivity.class);
        // The header must pick up the new session without the tab being reopened.
        waitUntil(() -> text(root, R.id.phone).getText().toString().equals(DEMO_PHONE));
    }

    @Test
    public void logoutFromTheProfileBlanksTheHeader() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        View root = me.getView();
        waitUntil(() -> text(root, R.id.phone).getText().toString().equals(DEMO_PHONE));
        click(root.findViewById(R.id.item_account));
        Intent profileIntent = nextStarted(MeInfoEditActivity.class);
        // nextStarted gives only the intent, so the profile screen is built from it here.
        MeInfoEditActivity profile = Robolectric.buildActivity(MeInfoEditActivity.class, profileIntent).setup().get();
        waitUntil(() -> textOf(profile, R.id.phone).equals(DEMO_PHONE));
        // item_exit logs out, and the profile must be finishing afterwards.
        click(profile.findViewById(R.id.item_exit));
        assertTrue(profile.isFinishing());
        // Hands the index a cancel result by hand; the header must blank from the logout itself,
        // not from an OK result.
        shadowOf(me.getActivity()).receiveResult(profileIntent, Activity.RESULT_CANCELED, null);
        AppDriver.idleFor(500);
        assertEquals("", text(root, R.id.name).getText().toString());
        assertEquals("", text(root, R.id.phone).getText().toString());
    }

    @Test
    public void levelsOpenOnTheUsersOwnLevelWithTheServersDiscounts() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        waitUntil(() -> text(me.getView(), R.id.phone).getText().toString().equals(DEMO_PHONE));
        click(me.getView().findViewById(R.id.me_level));
        MeLevelActivity level = follow(MeLevelActivity.class);
        ViewPager pager = level.findViewById(R.id.view_pager);
        // The pager opens on page 1, the demo user's level, rather than page 0.
        assertEquals(1, pager.getCurrentItem());
        // The discount texts come from the server, hence the wait before reading them.
        waitUntil(() -> textOf(level, R.id.left_item).equals("问诊服务享原价95%"));
        assertEquals("商城商品享原价95%", textOf(level, R.id.right_item));
        // Jumps to page 3 without animation, so the texts change at once and no wait is needed.
        pager.setCurrentItem(3, false);
        assertEquals("问诊服务享原价85%", textOf(level, R.id.left_item));
        assertEquals("商城商品享原价88%", textOf(level, R.id.right_item));
    }

    @Test
    public void balanceShowsTheServersMoneyReloadsOnPullAndAfterARecharge() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        click(me.getView().findViewById(R.id.me_money));
        MeMoneyActivity money = follow(MeMoneyActivity.class);
        // The same two-decimal format as the header, but without 元.
        String balance = String.format("%.2f", ServerState.user(AppDriver.server(), DEMO_PHONE).get("user_money").getAsDouble());
        waitUntil(() -> textOf(money, R.id.user_money).equals(balance));
        assertFalse(textOf(money, R.id.recharge_rule).isEmpty());

        // Blanking the field first means only a reload can bring the balance back.
        text(money.getWindow().getDecorView(), R.id.user_money).setText("");
        AppDriver.pull(money.findViewById(R.id.ptr_container), 600);
        waitUntil(() -> textOf(money, R.id.user_money).equals(balance));

        click(money.findViewById(R.id.btn_recharge));
        Intent recharge = nextStarted(RechargePayActivity.class);
        text(money.getWindow().getDecorView(), R.id.user_money).setText("");
        // A cancelled recharge must not reload: after a second the field is still blank.
        shadowOf(money).receiveResult(recharge, Activity.RESULT_CANCELED, null);
        AppDriver.idleFor(1000);
        assertEquals("", textOf(money, R.id.user_money));
        // An OK result from the recharge screen must reload the balance.
        shadowOf(money).receiveResult(recharge, Activity.RESULT_OK, null);
        waitUntil(() -> textOf(money, R.id.user_money).equals(balance));
    }

    @Test
    public void followedDoctorsFollowTheTabsOrderOpenADoctorAndUnfollow() {
        AppDriver.signInDemo();
        // Follows two more doctors through the API; with the one the demo user already follows,
        // the list holds three.
        for (String id : new String[]{"102", "103"}) {
            AttentionDoctorRequest follow = new AttentionDoctorRequest();
            follow.doctorId = id;
            follow.attention = true;
            InquireApi.attentionDoctor(follow, "test");
        }
        // Waits until the server counts at least three follows before the screen opens, so the
        // list's first load sees them.
        waitUntil(() -> ServerState.user(AppDriver.server(), DEMO_PHONE).getAsJsonArray("follows").size() >= 3);
        MeFragment me = openMeTab();
        click(me.getView().findViewById(R.id.me_favor));
        MeFavorActivity favor = follow(MeFavorActivity.class);
        View ptr = favor.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(ptr) == 3);
        // latest followed first
        assertEquals("王强", text(row(ptr, 0), R.id.name).getText().toString());

        // Row 1 must open the detail screen with that doctor's id as a string extra.
        click(row(ptr, 1));
        Intent doctor = nextStarted(DoctorDetailActivity.class);
        assertEquals("2", doctor.getStringExtra("extra_id"));

        // Unfollowing the top row drops both the list and the server's follows to two.
        click(row(ptr, 0).findViewById(R.id.unfollow));
        waitUntil(() -> rows(ptr) == 2);
        assertEquals("李静", text(row(ptr, 0), R.id.name).getText().toString());
        assertEquals(2, ServerState.user(AppDriver.server(), DEMO_PHONE).getAsJsonArray("follows").size());

        // pulling down at the top reloads: a doctor followed since comes first
        AppDriver.api("api/app/user.php?action=setAttentionDoctor", "{\"doctor_id\":\"104\"}");
        AppDriver.pull(ptr, 600);
        waitUntil(() -> rows(ptr) == 3);
        assertEquals("赵敏", text(row(ptr, 0), R.id.name).getText().toString());

        // 11 followed: pages of 10, the next one on pulling up at the end
        AppDriver.signIn(LONG_LISTS_PHONE, DEMO_PASSWORD);
        de.greenrobot.event.EventBus.getDefault().unregister(favor);   // closed, as the user goes back
        // A new me tab and a new favor screen are opened for this user.
        click(openMeTab().getView().findViewById(R.id.me_favor));
        MeFavorActivity many = follow(MeFavorActivity.class);
        View manyRows = many.findViewById(R.id.recycler_view);
        // The first page holds 10 of the 11 rows.
        waitUntil(() -> rows(manyRows) == 10);
        // Lets pending work finish before rows are laid out and read.
        AppDriver.settle();
        assertEquals("彭飞", text(row(manyRows, 0), R.id.name).getText().toString());
        // Pulling up at the end asks for page two, which adds the 11th row at index 10.
        pullUpAtEnd(manyRows);
        waitUntil(() -> rows(manyRows) == 11);
        assertEquals("林峰", text(row(manyRows, 10), R.id.name).getText().toString());
    }

    @Test
    public void servicesGridOpensTheOrderLists() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        click(me.getView().findViewById(R.id.me_service));
        MeServiceActivity services = follow(MeServiceActivity.class);
        View grid = services.findViewById(R.id.recycler_view);
        // Screens and names are paired by index: cell i must show names[i] and start screens[i].
        Class<?>[] screens = {ServiceTuwenActivity.class, ServiceDianhuaActivity.class, ServiceXianxiaActivity.class};
        String[] names = {"图文咨询", "电话咨询", "线下问诊"};
        for (int i = 0; i < 3; i++) {
            View cell = row(grid, i);
            assertEquals(names[i], text(cell, R.id.name).getText().toString());
            click(cell);
            // Reads the started intent straight from the application shadow and compares class
            // names.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void goodsOrdersListByTabOpenPayAndCancel() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        click(me.getView().findViewById(R.id.me_order));
        MeOrderActivity orders = follow(MeOrderActivity.class);
        // Fragment 0 is the all-orders tab; after tab 1 is selected, fragment 1 is the unpaid tab.
        List<Fragment> tabs = orders.getSupportFragmentManager().getFragments();
        View all = tabs.get(0).getView().findViewById(R.id.ptr_container);
        // The demo user has three goods orders.
        waitUntil(() -> rows(all) == 3);
        // newest first
        assertEquals("订单号：2016030514000002", text(row(all, 0), R.id.order_sn).getText().toString());
        // Row 1 is the unpaid order, used below for detail, pay and cancel.
        View unpaidRow = row(all, 1);
        assertEquals("共2件商品，合计：67.90元", text(unpaidRow, R.id.total_amount).getText().toString());

        click(unpaidRow.findViewById(R.id.order_detail));
        Intent detail = nextStarted(WebViewActivity.class);
        // The detail link goes through a redirect URL extra that names the order detail page.
        assertTrue(detail.getStringExtra("ARG_URL_REDIRECT_URL").contains("order_detail"));
        click(unpaidRow.findViewById(R.id.order_pay));
        // Pay passes the order number as extra_pay_sn to the goods pay screen.
        assertEquals("2016030112000001", nextStarted(GoodsOrderPayActivity.class).getStringExtra("extra_pay_sn"));

        ((TabLayout) orders.findViewById(R.id.page_tab)).selectTab(1);
        AppDriver.idleFor(500);
        // The fragment list is read again after the tab switch, so the unpaid tab's view is in
        // place.
        View unpaid = orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.ptr_container);
        waitUntil(() -> rows(unpaid) == 1);

        // Cancelling from the all-orders row must empty the unpaid tab and mark that row
        // cancelled, so both lists refresh from one action.
        click(unpaidRow.findViewById(R.id.order_cancel));
        assertEquals("确定取消该订单吗？", dialogMessage());
        AppDriver.tapDialog(R.id.btn_confirm);
        waitUntil(() -> rows(unpaid) == 0);
        // row lays the list out again on each call, so the check sees the refreshed row 1.
        waitUntil(() -> row(all, 1).findViewById(R.id.order_cancelled).getVisibility() == View.VISIBLE);

        // 11 orders: pages of 10, the next one on pulling up at the end
        AppDriver.signIn(LONG_LISTS_PHONE, DEMO_PASSWORD);
        // Unregisters every fragment of the old order screen, not only the visible tab.
        for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            de.greenrobot.event.EventBus.getDefault().unregister(tab);   // closed, as the user goes back
        }
        click(openMeTab().getView().findViewById(R.id.me_order));
        // A fresh order screen for the long-list user; fragment 0 is again the all-orders tab.
        View many = follow(MeOrderActivity.class).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ptr_container);
        // The first page holds 10 of this user's 11 orders.
        waitUntil(() -> rows(many) == 10);
        AppDriver.settle();
        pullUpAtEnd(many);
        waitUntil(() -> rows(many) == 11);
        // The 11th order, at index 10, can only have come from page two.
        assertEquals("订单号：2016050110000021", text(row(many, 10), R.id.order_sn).getText().toString());
    }

    @Test
    public void askForMoreServicesSendsTypeAndTextThenCloses() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        click(me.getView().findViewById(R.id.me_need_more));
        MeNeedMoreActivity more = follow(MeNeedMoreActivity.class);
        // Counts the feedback entries first; the new entry is then read at that index.
        int before = ServerState.feedback(AppDriver.server()).size();
        clickRight(more);
        // Submitting with no text puts this error on the content field.
        assertEquals("请输入您的需求", text(more.getWindow().getDecorView(), R.id.content).getError().toString());

        // Picks the third kind cell, which must reach the server as the kind "家庭医生".
        click(row(more.findViewById(R.id.recycler_view), 2));
        type(more.findViewById(R.id.content), "想请家庭医生上门");
        clickRight(more);
        waitUntil(() -> dialogMessage().equals("您的需求已提交，我们会尽快与您联系"));
        // Index before is the first entry added during this test; for example, 4 if four entries
        // already existed.
        JsonObject sent = ServerState.feedback(AppDriver.server()).get(before);
        assertEquals("家庭医生", sent.get("kind").getAsString());
        assertEquals("想请家庭医生上门", sent.get("content").getAsString());
        // Confirming the success dialog closes the screen.
        AppDriver.tapDialog(R.id.btn_confirm);
        assertTrue(more.isFinishing());
    }

    @Test
    public void cartOpensTheShopCartThroughTheLoginRedirectWithTheUsersHeaders() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        click(me.getView().findViewById(R.id.me_cart));
        WebViewActivity web = follow(WebViewActivity.class);
        // The web container's first child is a KWebView; the shadow of its inner WebView records
        // what was loaded.
        ShadowWebView page = shadowOf(((com.zennevel.android.base.ui.widget.KWebView)
                ((android.view.ViewGroup) web.findViewById(R.id.webview_container)).getChildAt(0)).getWebView());
        // The cart is reached by loading a login-and-redirect URL, with the cart as the target
        // carried in a header.
        assertTrue(page.getLastLoadedUrl().contains("a=login_and_redirect"));
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        assertTrue(headers.get("X-Forever-Green-Redirect-Url").contains("a=cart"));
        // The user id header must match the server's user_id, and the authorization header only
        // has to be present; its value is not checked.
        assertEquals(ServerState.user(AppDriver.server(), DEMO_PHONE).get("user_id").getAsString(), headers.get("X-Forever-Green-User-Id"));
        assertNotNull(headers.get("X-Forever-Green-Authorization"));
    }
}
