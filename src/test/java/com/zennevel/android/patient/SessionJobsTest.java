/*
 * Drives the patient app through Robolectric for session flows: signing out from the personal info
 * screen, being signed out when the server rejects the stored token, paging and reloading the
 * notifications list, the image viewer, and push messages that start and stop the patient service.
 * Robolectric only records started activities, so each test builds the next screen from the
 * recorded intent and passes results back with receiveResult. AppDriver supplies sign-in, clicks,
 * waiting and the next started intent. The private helpers here build a push intent, read the push
 * alias out of the push agent's preferences by reflection, and fake a pull-up drag.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.signInDemo;
import static com.zennevel.android.patient.AppDriver.signInFrom;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuloud.android.util.PrefUser;
import com.kuloud.android.util.Remember;
import com.kuloud.android.widget.PullToRefreshRecyclerView;
import com.umeng.message.PushAgent;
import com.zennevel.android.base.ui.activity.ImageViewerActivity;
import com.zennevel.android.patient.app.PatientService;
import com.zennevel.android.patient.notification.PushIntentService;
import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.MeInfoEditActivity;
import com.zennevel.android.patient.ui.activity.PatientNotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** Log out, forced logout, notifications, the image viewer and push, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest extends AppTest {

    @Test
    public void logoutOnThePersonalInfoScreenLeavesTheMeTabWithoutAUser() {
        signInDemo();
        String userId = Remember.getString("key_current_user_id", null);
        // Waits for the alias to equal the signed-in user's id, so the final assertNull on the
        // alias shows that logout removed it rather than that it was never set.
        waitUntil(() -> userId.equals(pushAlias()));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Child 4 of the bottom tab bar is the me tab, the same position openTab in
        // StoreWebJobsTest uses with MeFragment.
        click(((ViewGroup) index.findViewById(R.id.bottom_tab)).getChildAt(4));
        TextView phone = index.findViewById(R.id.phone);
        // The phone text is filled in by a background load, so the test waits for the demo
        // account's number before going on.
        waitUntil(() -> AppDriver.DEMO_PHONE.equals(phone.getText().toString()));

        click(index.findViewById(R.id.item_account));
        Intent infoIntent = nextStarted(MeInfoEditActivity.class);
        MeInfoEditActivity info = Robolectric.buildActivity(MeInfoEditActivity.class, infoIntent).setup().get();
        TextView infoPhone = info.findViewById(R.id.phone);
        waitUntil(() -> AppDriver.DEMO_PHONE.equals(infoPhone.getText().toString()));
        click(info.findViewById(R.id.item_exit));
        // Exiting finishes the info screen; its result code is handed back to the index by hand,
        // and that result is what the me tab reacts to.
        assertTrue(info.isFinishing());
        shadowOf(index).receiveResult(infoIntent, shadowOf(info).getResultCode(), null);

        // After logout the phone text is empty, the stored user id is gone, the per-user
        // preferences are uninitialised and the push alias is null.
        assertEquals("", phone.getText().toString());
        assertNull(Remember.getString("key_current_user_id", null));
        assertFalse(PrefUser.isInitialized());
        assertNull(pushAlias());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSignsOutAndOpensLogin() {
        signInDemo();
        // Replaces the signed-in user's token with one the test server does not know, so the
        // notifications screen's first request fails with it.
        PrefUser.putString("key_token", "a-token-the-server-dropped");
        Robolectric.buildActivity(PatientNotificationsActivity.class).setup();
        // The sign-out happens in the background after that failed request, so the test waits for
        // the user id to be cleared.
        waitUntil(() -> Remember.getString("key_current_user_id", null) == null);
        Intent login = nextStarted(LoginActivity.class);
        // The login screen must be started with FLAG_ACTIVITY_NEW_TASK set; masking the flags
        // tests that single bit.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(PrefUser.isInitialized());
    }

    @Test
    public void theBellOpensTheNotificationsPagedByPullingUpAndReloadedByPullingDown() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // With nobody signed in, the bell starts login for a result, using the request code that
        // later brings up the notifications.
        click(index.findViewById(com.zennevel.android.base.R.id.tool_bar_right));
        assertEquals(PatientNotificationsActivity.FORCE_LOGIN_NOTIFICATION,
                shadowOf(index).peekNextStartedActivityForResult().requestCode);

        // signInFrom completes login and returns its result to the index; follow then builds the
        // notifications screen the index started in response.
        signInFrom(index, nextStarted(LoginActivity.class));
        PatientNotificationsActivity list = follow(PatientNotificationsActivity.class);
        // Nothing further may be queued behind the notifications screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PullToRefreshRecyclerView pull = list.findViewById(com.zennevel.android.base.R.id.recycler_view);
        RecyclerView recycler = pull.getRefreshableView();
        // The first page holds exactly 10 notifications.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 10);
        // a tapped notification shows in full; the rows that reuse its view do not
        String retract = list.getString(com.zennevel.android.base.R.string.my_notification_retract);
        click(recycler.getChildAt(0));
        // Row 0 now shows the retract label after the tap.
        assertNotNull(AppDriver.findText(recycler.getChildAt(0), retract));

        // Scrolling to position 9, the last row of the first page, pushes row 0 off screen and
        // reuses its view; none of the laid-out rows may then show the retract label.
        recycler.scrollToPosition(9);
        AppDriver.idleFor(100);
        assertNull(AppDriver.findText(recycler, retract));
        // Dragging up past the end loads the next page, so the count rises above 10.
        pullUp(pull);
        waitUntil(() -> recycler.getAdapter().getItemCount() > 10);
        recycler.scrollToPosition(0);
        AppDriver.idleFor(100);
        // Back at position 0 the row is expanded again, so the expanded state follows the adapter
        // position and survives both recycling and paging.
        assertNotNull(AppDriver.findText(recycler.findViewHolderForAdapterPosition(0).itemView, retract));

        // pulling down at the top reloads the first page
        AppDriver.pull(pull, 600);
        // After the reload the count drops from its paged size back to exactly 10.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 10);
    }

    @Test
    public void theImageViewerShowsTheImageOfTheUrlAndClosesWithoutOne() {
        // The image URL is built on the base URL of the local test server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra(ImageViewerActivity.IMAGE_URL, AppDriver.server().baseUrl() + "images/goods_1.png");
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(com.zennevel.android.base.R.id.image);
        waitUntil(() -> image.getDrawable() != null);
        assertFalse(viewer.isFinishing());

        // Built without the IMAGE_URL extra, the viewer finishes during setup.
        assertTrue(Robolectric.buildActivity(ImageViewerActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aPushMessageStartsAndStopsThePatientService() {
        Application app = RuntimeEnvironment.getApplication();
        // handleIntent runs the intent service's work on the test thread, so the started service
        // can be checked right after.
        Robolectric.buildIntentService(PushIntentService.class, push("appName:startService")).handleIntent();
        assertEquals(PatientService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Lists PatientService as running in the shadow ActivityManager, so the service counts as
        // running when the stop message is handled.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PatientService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Robolectric.buildIntentService(PushIntentService.class, push("appName:stopService")).handleIntent();
        assertEquals(PatientService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A pushed message as the push service hands it on: its custom content names the topic. */
    private static Intent push(String topic) {
        // The JSON is nested twice: the outer body holds a body with title, text and custom, and
        // custom is itself a JSON string, hence the doubled escapes. For topic
        // appName:startService, custom reads {"topic":"appName:startService"}.
        return new Intent().putExtra("body", "{\"body\":{\"title\":\"t\",\"text\":\"x\",\"custom\":\"{\\\"topic\\\":\\\""
                + topic + "\\\"}\"}}");
    }

    /** The push alias of type HEJIA that the push stand-in holds for this device, or null. */
    private static String pushAlias() {
        try {
            // Reads the agent's private prefs field by reflection; the alias is kept there under
            // the key alias_HEJIA.
            Field prefs = PushAgent.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            return ((SharedPreferences) prefs.get(PushAgent.getInstance(RuntimeEnvironment.getApplication())))
                    .getString("alias_HEJIA", null);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so callers need no throws clause
            // and the test fails at this point.
            throw new AssertionError(e);
        }
    }

    /** A finger drags the list up past its end and lets go. */
    private static void pullUp(View view) {
        // All four events share the same down time; event times step 50 ms apart and y goes 400,
        // 300, 100 at x 100, a 300-pixel upward drag that ends by lifting the finger at y 100.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
