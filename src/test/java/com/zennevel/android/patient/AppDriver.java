package com.zennevel.android.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.kuloud.android.util.PrefUser;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.ui.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import replacement.server.ReplacementServer;

/**
 * Runs the app as a user would under Robolectric: one replacement server for the whole run, the
 * app pointed at it, and screens created as Android creates them from the intents the app starts.
 */
public final class AppDriver {
    private static ReplacementServer server;

    private AppDriver() {
    }

    /** Starts the replacement server once and points the app at it; call it before the app starts. */
    public static synchronized ReplacementServer server() {
        if (server == null) {
            server = ReplacementServer.start(0);
        }
        System.setProperty("patient.server", server.baseUrl());
        return server;
    }

    /**
     * Drops what an earlier test left behind, as quitting the app does: its screens stay subscribed
     * to the static event bus, its user session is static, and a reply still on its way would reach
     * the next test. AppTest calls it after each test.
     */
    public static void reset() {
        HttpRequestManager.getInstance().onApplicationQuit();
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object screen : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(screen);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (PrefUser.isInitialized()) {
            PrefUser.release();
        }
    }

    /** Lets the main looper run until the condition holds: server replies come from Volley's threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until every request the app sent has had its reply delivered: a screen
     * may ask for its first page twice, and a late reply would replace what came after it.
     */
    public static void settle() {
        Set<?> inFlight;
        try {
            Field queue = HttpRequestManager.class.getDeclaredField("requestQueue");
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            queue.setAccessible(true);
            current.setAccessible(true);
            inFlight = (Set<?>) current.get(queue.get(HttpRequestManager.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil(() -> {
            synchronized (inFlight) {
                return inFlight.isEmpty();
            }
        });
    }

    /** Lets the app's clock run on, e.g. past a delay or a click debounce. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent of the screen the app started last, checked to open the given screen. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Creates and shows the screen that the app started last, as Android would. */
    public static <T extends Activity> T follow(Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }

    /** A user's tap: the debounce of the app's click listeners sees time pass between taps. */
    public static void click(View view) {
        idleFor(1000);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's pull on a pull-to-refresh view: down at its start (dy > 0) or up at its end (dy < 0); no idling. */
    public static void pull(View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * k, actions[k], x, y + dy * Math.min(k, 2) / 2, 0));
        }
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view below root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            TextView found = findText(((ViewGroup) root).getChildAt(k), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item with this text in the menu window that the app showed last. */
    public static void chooseMenuItem(String text) {
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu was shown", menu);
        TextView item = findText(menu.getContentView(), text);
        assertNotNull("no menu item " + text, item);
        click(item);
    }

    /** Calls the server's API with the app's client secret and token (the server's state) and returns the reply's data. */
    public static com.google.gson.JsonElement api(String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("X-Forever-Green-Client-Secret", com.zennevel.android.patient.util.AppUtil.getClientSecret());
            c.setRequestProperty("X-Forever-Green-Authorization", com.kuloud.android.util.PrefUser.getString("key_token", null));
            c.getOutputStream().write(json.getBytes("UTF-8"));
            com.google.gson.JsonObject reply = new com.google.gson.JsonParser()
                    .parse(new java.io.InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view with this id (e.g. R.id.btn_confirm) in the dialog that the app showed last. */
    public static void tapDialog(int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog was shown", dialog);
        click(dialog.findViewById(id));
    }

    /** The demo account of the replacement server's data file. */
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    /** Signs in through the login screen, as a user does, and waits for the screen to close. */
    public static void signIn(String phone, String password) {
        org.robolectric.android.controller.ActivityController<LoginActivity> login =
                Robolectric.buildActivity(LoginActivity.class).setup();
        signInOn(login.get(), phone, password);
        // the finished screen goes away, as on Android, and hears no more replies
        login.pause().stop().destroy();
    }

    /** Signs in as the demo user on the login screen that starter opened, and hands its result back. */
    public static LoginActivity signInFrom(Activity starter, Intent loginIntent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        signInOn(login, DEMO_PHONE, DEMO_PASSWORD);
        shadowOf(starter).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return login;
    }

    private static void signInOn(LoginActivity login, String phone, String password) {
        type(login.findViewById(R.id.phone), phone);
        type(login.findViewById(R.id.password), password);
        click(login.findViewById(R.id.btn_login));
        waitUntil(login::isFinishing);
    }

    public static void signInDemo() {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
    }

    /** The texts of the shown text views below root, in order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
