/*
 * Checks the store and club tabs of the index, each hosting a WebView: the URL each loads, what
 * its tool bar buttons start, how the page's JavaScript alert and confirm appear as the app's own
 * dialogs, which screens the script bridge opens, and that a page from another host gets neither
 * the bridge nor location. openTab taps a bottom tab and finds the fragment it shows; web and
 * bridge pull the WebView and the object registered as WebJsBridge out of a view tree, and
 * clickDialogButton checks and dismisses a dialog fragment by tag. Started screens are read off as
 * intents and results are fed back with receiveResult.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.signInDemo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.app.JsBridge;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.app.PatientServerAPI;
import com.zennevel.android.patient.ui.activity.CaptureExtActivity;
import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.MeOrderActivity;
import com.zennevel.android.patient.ui.activity.PatientMeCartActivity;
import com.zennevel.android.patient.ui.activity.PatientNotificationsActivity;
import com.zennevel.android.patient.ui.activity.SearchActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;
import com.zennevel.android.patient.ui.fragment.ClubFragment;
import com.zennevel.android.patient.ui.fragment.MeFragment;
import com.zennevel.android.patient.ui.fragment.StoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store and club tabs: the pages they load, their tool bars, and what a page asks of the app
 * through its alerts and its script bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreWebJobsTest extends AppTest {

    /** Opens the index and taps the bottom tab at pos; returns the fragment shown there. */
    private static Fragment openTab(IndexActivity index, int pos, Class<? extends Fragment> type) {
        // The tests use positions 2, 3 and 4 for the store, club and me tabs.
        ViewGroup tabs = index.findViewById(R.id.bottom_tab);
        click(tabs.getChildAt(pos));
        // Returns the first fragment of the wanted type among those the index holds; if none
        // matches, the test fails naming the type.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("tab not shown: " + type.getSimpleName());
    }

    static WebView web(View root) {
        return root.findViewById(com.zennevel.android.base.R.id.webview);
    }

    static JsBridge bridge(View root) {
        // The shadow returns the object the tab added under the name WebJsBridge, cast to the
        // bridge type.
        return (JsBridge) shadowOf(web(root)).getJavascriptInterface("WebJsBridge");
    }

    @Test
    public void storeTabLoadsTheShopAndItsToolBarOpensScannerSearchAndNotifications() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View store = openTab(index, 2, StoreFragment.class).getView();
        // The store loads mobile/index.php under the server base.
        assertEquals(ServerAPI.getServerBase() + "mobile/index.php", shadowOf(web(store)).getLastLoadedUrl());

        // Left opens the scanner and center opens search, whether or not anyone is signed in.
        click(store.findViewById(R.id.tool_bar_left));
        nextStarted(CaptureExtActivity.class);
        click(store.findViewById(R.id.tool_bar_center));
        nextStarted(SearchActivity.class);
        // nobody signed in: the notifications ask for login first
        click(store.findViewById(R.id.tool_bar_right));
        nextStarted(LoginActivity.class);
    }

    @Test
    public void storePageAlertAndConfirmShowTheAppsDialog() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        WebView web = web(openTab(index, 2, StoreFragment.class).getView());
        // A one-element array lets the lambda record the answer.
        boolean[] answer = new boolean[1];

        // The receiver records the result the alert is answered with.
        JsResult alert = new JsResult(r -> answer[0] = r.getResult());
        // Calls the chrome client directly, as the WebView would when the page calls alert.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "", "库存不足", alert);
        // The alert shows as a dialog tagged WebAlert; confirming it answers the page with true.
        clickDialogButton(index, "WebAlert", "库存不足", R.id.btn_confirm);
        assertTrue(answer[0]);

        JsResult confirm = new JsResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "确定删除？", confirm);
        // The confirm dialog is tagged with ConfirmDialogFragment's class name; cancel must cancel
        // the JsResult.
        clickDialogButton(index, com.zennevel.android.base.ui.fragment.ConfirmDialogFragment.class.getName(),
                "确定删除？", R.id.btn_cancel);
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    static void clickDialogButton(android.app.Activity activity, String tag, String message, int button) {
        // Runs pending fragment transactions so the just-shown dialog can be found by tag; the
        // second run applies the dismissal before the tag is checked gone.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        View view = dialog.getView();
        assertEquals(message, ((TextView) view.findViewById(R.id.dialog_message)).getText().toString());
        click(view.findViewById(button));
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void storeBridgeOpensTheScreensItsCodesName() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        JsBridge bridge = bridge(openTab(index, 2, StoreFragment.class).getView());

        // While signed out, the login code and the order list code both open the login screen.
        bridge.startActivityForR(FusionCode.PageCode.PAGE_LOGIN, "");
        nextStarted(LoginActivity.class);
        bridge.startActivityForR(FusionCode.PageCode.PAGE_ORDER_LIST, "");
        nextStarted(LoginActivity.class);
        // payment and login redirect are for the web page screen: the tab opens nothing
        bridge.startActivityForR(FusionCode.PageCode.PAGE_PAY_ALIPAY, "a%3Db");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // jumpUrl opens the goods page for id 2 in the web page screen, passing the URL unchanged
        // as ARG_URL.
        String goods = PatientServerAPI.parseGoodsUrl("2");
        bridge.jumpUrl(goods);
        assertEquals(goods, nextStarted(WebViewActivity.class).getStringExtra(WebViewActivity.ARG_URL));

        // Once signed in, both order codes open the order screen.
        signInDemo();
        bridge.startActivityForR(FusionCode.PageCode.PAGE_ORDER_LIST, "");
        nextStarted(MeOrderActivity.class);
        bridge.startActivityForR(FusionCode.PageCode.PAGE_GOODS_ORDER_LIST, "");
        nextStarted(MeOrderActivity.class);
    }

    @Test
    public void aThirdPartyPageThatALinkLedToGetsNeitherTheBridgeNorTheLocation() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View store = openTab(index, 2, StoreFragment.class).getView();
        WebView web = web(store);
        // granted[0] holds whether location is allowed and granted[1] whether that choice is
        // remembered.
        boolean[] granted = new boolean[2];
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> {
            granted[0] = allow;
            granted[1] = retain;
        };

        // Reports a page from another host as loading; after that the bridge starts no screen for
        // login or a link, and the location prompt is refused.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://third-party.example/page.html", null);
        bridge(store).startActivityForR(FusionCode.PageCode.PAGE_LOGIN, "");
        bridge(store).jumpUrl("http://third-party.example/other.html");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://third-party.example/", callback);
        assertFalse(granted[0]);

        // back on the shop's own page
        shadowOf(web).getWebViewClient().onPageStarted(web, PatientServerAPI.parseCartUrl(), null);
        bridge(store).startActivityForR(FusionCode.PageCode.PAGE_LOGIN, "");
        nextStarted(LoginActivity.class);
        // The server's own origin is allowed location, but not remembered.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(ServerAPI.getServerBase(), callback);
        assertTrue(granted[0]);
        assertFalse(granted[1]);
    }

    @Test
    public void clubTabLoadsTheClubAndItsToolBarOpensSearchAndNotifications() {
        signInDemo();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View club = openTab(index, 3, ClubFragment.class).getView();
        // The club loads its own site, not a page under the server base.
        assertEquals("http://www.patient-club.example/", shadowOf(web(club)).getLastLoadedUrl());

        click(club.findViewById(com.zennevel.android.base.R.id.tool_bar_left));
        nextStarted(SearchActivity.class);
        click(club.findViewById(com.zennevel.android.base.R.id.tool_bar_right));
        nextStarted(PatientNotificationsActivity.class);

        bridge(club).jumpUrl("http://www.patient-club.example/vip.html");
        Intent page = nextStarted(WebViewActivity.class);
        assertEquals("http://www.patient-club.example/vip.html", page.getStringExtra(WebViewActivity.ARG_URL));
        // A club link opens in the web page screen with the auth flag unset.
        assertFalse(page.getBooleanExtra(WebViewActivity.ARG_URL_NEED_AUTH, false));
    }

    @Test
    public void aPageOpenedFromTheStoreOrTheClubReloadsTheTabWhenItAsksOnClosing() {
        signInDemo();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The same check runs on the store and then the club: each jumps to goods page 2, and
        // RESULT_OK from that screen reloads the tab's own WebView exactly once.
        for (View tab : new View[]{openTab(index, 2, StoreFragment.class).getView(), openTab(index, 3, ClubFragment.class).getView()}) {
            bridge(tab).jumpUrl(PatientServerAPI.parseGoodsUrl("2"));
            shadowOf(index).receiveResult(nextStarted(WebViewActivity.class), android.app.Activity.RESULT_OK, null);
            assertEquals(1, shadowOf(web(tab)).getReloadInvocations());
        }
    }

    @Test
    public void cartOpensFromTheMeTabAsTheShopsCartPageAndTheCartScreenClosesOnBack() {
        signInDemo();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View me = openTab(index, 4, MeFragment.class).getView();
        click(me.findViewById(R.id.me_cart));
        // The cart opens in the web page screen, which loads the login redirect with the user
        // headers for the cart URL, both checked through WebPageJobsTest.
        WebView cart = web(AppDriver.follow(WebViewActivity.class).getWindow().getDecorView());
        assertEquals(WebPageJobsTest.loginRedirect(), shadowOf(cart).getLastLoadedUrl());
        WebPageJobsTest.assertUserHeaders(shadowOf(cart).getLastAdditionalHttpHeaders(), PatientServerAPI.parseCartUrl());

        // The cart screen is built on its own, without an intent, and its left tool bar button
        // finishes it.
        PatientMeCartActivity screen = Robolectric.buildActivity(PatientMeCartActivity.class).setup().get();
        click(screen.findViewById(R.id.tool_bar_left));
        assertTrue(screen.isFinishing());
    }
}
