package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.waitUntil;

import android.view.WindowManagerGlobal;

import com.zennevel.android.patient.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the app runs against the replacement server, each test on a started app
 * (its client registered, as a user finds it after the splash) and from a clean state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /** The app registers its client with the server when it starts; requests before that are refused. */
    @Before
    public void clientRegistered() {
        waitUntil(() -> AppUtil.getClientSecret() != null);
    }

    /**
     * Quits the app after each test: drops its session and requests, and takes its windows off the
     * screen, so the screen's timers and image loads that are still running draw no late frame
     * into the next test.
     */
    @After
    public void quitApp() {
        AppDriver.reset();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (windows.getRootView(name) != null) {
                windows.removeView(windows.getRootView(name), true);
            }
        }
    }
}
