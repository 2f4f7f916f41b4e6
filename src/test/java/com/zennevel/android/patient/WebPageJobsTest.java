/*
 * Robolectric tests for WebViewActivity that check the address the shadow WebView last loaded, the
 * extra HTTP headers sent with it, the toolbar title and back behaviour, and the page codes a page
 * sends through the script bridge. The static helpers open a page from an ARG_URL intent, find its
 * WebView and check the user headers, and other test classes in the package reuse them. Sign-in
 * state from AppDriver.signInDemo decides the path a page takes. Signed out, a page that needs a
 * user finishes and starts LoginActivity. Signed in, it loads the login-then-redirect API instead,
 * and a header carries the real target.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.signInDemo;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static com.zennevel.android.patient.StoreWebJobsTest.bridge;
import static com.zennevel.android.patient.StoreWebJobsTest.clickDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.ui.fragment.ConfirmDialogFragment;
import com.zennevel.android.patient.app.PatientServerAPI;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.MeOrderActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The web page screen: the address it is given, the user's headers, the page's title and
 * history, and the codes a page sends through the script bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest extends AppTest {
    /**
     * Pages that need a user load this resolved API address, not their own URL, so tests compare
     * the last loaded URL against it.
     */
    static String loginRedirect() {
        return ServerAPI.parseApi(PatientServerAPI.Me.LOGIN_THEN_REDIRECT);
    }

    /**
     * Sets only ARG_URL, so the page is opened without the need-auth flag; setup() runs the
     * activity through to resumed, so the first load has already happened when this returns.
     */
    static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.ARG_URL, url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Searches the activity's decor view with StoreWebJobsTest's helper, so it works for any
     * activity that holds a WebView.
     */
    static WebView web(Activity activity) {
        return StoreWebJobsTest.web(activity.getWindow().getDecorView());
    }

    @Test
    public void pageShowsItsAddressAndTitleAndBackGoesThroughItsHistory() {
        String goods = PatientServerAPI.parseGoodsUrl("2");
        WebViewActivity page = open(goods);
        WebView web = web(page);
        assertEquals(goods, shadowOf(web).getLastLoadedUrl());
        // A plain page may send no header map at all or an empty one; either passes.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders() == null
                || shadowOf(web).getLastAdditionalHttpHeaders().isEmpty());

        // The title comes from the chrome client callback, as if the page had reported it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "电子血压计");
        assertEquals("电子血压计", ((TextView) page.findViewById(R.id.tool_bar_title)).getText().toString());

        // a link in the page opens in place; a phone link goes to the phone
        String cart = PatientServerAPI.parseCartUrl();
        // An ordinary link is loaded in the same WebView, so the last loaded URL becomes the cart
        // address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, cart);
        assertEquals(cart, shadowOf(web).getLastLoadedUrl());
        // the engine keeps the history of the pages that loaded
        shadowOf(web).pushEntryToHistory(goods);
        shadowOf(web).pushEntryToHistory(cart);
        // A tel: link is not loaded; an activity is started whose data is that same tel: string.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        assertEquals("tel:4000000000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The toolbar back button calls goBack once and leaves the page open, while the system
        // back below finishes it.
        click(page.findViewById(R.id.tool_bar_left));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageThatNeedsAUserAsksForLoginFirstThenSendsTheUsersHeaders() {
        // Both the login-redirect address and the direct cart URL go in the intent, and the
        // need-auth flag makes the page check for a user before loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.ARG_URL, loginRedirect())
                .putExtra(WebViewActivity.ARG_URL_DIRECT_URL, PatientServerAPI.parseCartUrl())
                .putExtra(WebViewActivity.ARG_URL_NEED_AUTH, true);
        // Signed out, creating the page finishes it at once and starts LoginActivity.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().isFinishing());
        nextStarted(LoginActivity.class);

        signInDemo();
        // The same intent after sign-in loads the login redirect, and the headers name the cart as
        // the place to go next.
        WebView web = web(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get());
        assertEquals(loginRedirect(), shadowOf(web).getLastLoadedUrl());
        assertUserHeaders(shadowOf(web).getLastAdditionalHttpHeaders(), PatientServerAPI.parseCartUrl());
    }

    /**
     * The user id must be exactly "1". The authorization and client secret only need to be
     * non-empty, so their values can differ between sign-ins. The redirect header must equal the
     * page the server should open after login.
     */
    static void assertUserHeaders(Map<String, String> headers, String redirect) {
        assertEquals("1", headers.get("X-Forever-Green-User-Id"));
        assertFalse(headers.get("X-Forever-Green-Authorization").isEmpty());
        assertFalse(headers.get("X-Forever-Green-Client-Secret").isEmpty());
        assertEquals(redirect, headers.get("X-Forever-Green-Redirect-Url"));
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndThePageStays() {
        WebViewActivity page = open(PatientServerAPI.parseGoodsOrderPayUrl());
        bridge(page.getWindow().getDecorView()).startActivityForR(FusionCode.PageCode.PAGE_PAY_ALIPAY,
                "partner%3D%222088%22%26out_trade_no%3D%22201603010001%22");
        // The pay result dialog is not shown during the bridge call, so the test waits until a
        // fragment tagged with the dialog's class name exists.
        waitUntil(() -> page.getFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getName()) != null);
        clickDialogButton(page, ConfirmDialogFragment.class.getName(), "支付失败", R.id.btn_confirm);

        bridge(page.getWindow().getDecorView()).startActivityForR(FusionCode.PageCode.PAGE_PAY_WEIXIN,
                "appid%3Dwx01%26partnerid%3D1%26prepayid%3Dp1%26noncestr%3Dn%26timestamp%3D1%26sign%3Ds");
        // Gives the WeChat pay path time to run, then checks that it neither closed the page nor
        // started anything.
        AppDriver.idleFor(100);
        assertFalse(page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loginRedirectCodeAsksForLoginThenLoadsTheRedirectWithTheUsersHeaders() {
        WebViewActivity page = open(PatientServerAPI.parseGoodsUrl("1"));
        String checkout = PatientServerAPI.parseGoodsOrderPayUrl();
        // Signed out, this code starts LoginActivity rather than loading anything.
        bridge(page.getWindow().getDecorView()).startActivityForR(FusionCode.PageCode.PAGE_GOODS_CONNECTED, checkout);
        nextStarted(LoginActivity.class);

        signInDemo();
        // Signed in, the same code loads the login redirect with the checkout address in the
        // redirect header.
        bridge(page.getWindow().getDecorView()).startActivityForR(FusionCode.PageCode.PAGE_GOODS_CONNECTED, checkout);
        AppDriver.idleFor(10);
        WebView web = web(page);
        assertEquals(loginRedirect(), shadowOf(web).getLastLoadedUrl());
        assertUserHeaders(shadowOf(web).getLastAdditionalHttpHeaders(), checkout);

        // The order-list code opens MeOrderActivity and finishes this page.
        bridge(page.getWindow().getDecorView()).startActivityForR(FusionCode.PageCode.PAGE_GOODS_ORDER_LIST, "");
        nextStarted(MeOrderActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void jumpUrlOpensAnotherPageAndReloadsWhenItComesBackOk() {
        WebViewActivity page = open(PatientServerAPI.parseGoodsUrl("1"));
        String other = PatientServerAPI.parseGoodsUrl("3");
        // jumpUrl opens a new WebViewActivity for the other address rather than loading it here.
        bridge(page.getWindow().getDecorView()).jumpUrl(other);
        Intent next = nextStarted(WebViewActivity.class);
        assertEquals(other, next.getStringExtra(WebViewActivity.ARG_URL));

        // A RESULT_OK coming back from that page makes this page reload once.
        shadowOf(page).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(web(page)).getReloadInvocations());
    }

    @Test
    public void goodsOrderDetailsAndCheckoutOpenThroughTheLoginRedirect() {
        signInDemo();
        MeOrderActivity orders = Robolectric.buildActivity(MeOrderActivity.class).setup().get();
        waitUntil(() -> orders.findViewById(R.id.order_detail) != null);
        View row = orders.findViewById(R.id.order_detail);
        // Climbs from the detail button to the nearest ancestor that also holds the order number,
        // which is the order's row.
        while (row.findViewById(R.id.order_sn) == null) {
            row = (View) row.getParent();
        }
        assertTrue(((TextView) row.findViewById(R.id.order_sn)).getText().toString().contains("2016030514000002"));
        click(row.findViewById(R.id.order_detail));
        // The detail page opens through the login redirect, and the redirect header names goods
        // order "2".
        WebView details = web(AppDriver.follow(WebViewActivity.class));
        assertEquals(loginRedirect(), shadowOf(details).getLastLoadedUrl());
        assertUserHeaders(shadowOf(details).getLastAdditionalHttpHeaders(), PatientServerAPI.parseGoodsOrderUrl("2"));

        // the order page asks for the checkout
        StoreWebJobsTest.bridge(details).startActivityForR(FusionCode.PageCode.PAGE_LOGIN_AND_REDIRECT_PAY, "");
        // The checkout code from the order page opens another page, again through the login
        // redirect, this time aimed at the order pay URL.
        WebView checkout = web(AppDriver.follow(WebViewActivity.class));
        assertEquals(loginRedirect(), shadowOf(checkout).getLastLoadedUrl());
        assertUserHeaders(shadowOf(checkout).getLastAdditionalHttpHeaders(), PatientServerAPI.parseGoodsOrderPayUrl());
    }
}
