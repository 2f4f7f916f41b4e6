/*
 * Runs the app start on a 360x640 dp xhdpi screen with native graphics, so views draw real pixels:
 * the launcher splash, the intro pager on first launch, then the index. The first test walks
 * splash to intro to index, waits for client registration to leave a client secret, prints and
 * saves the index through show, then checks that BACK must be pressed twice to leave. The second
 * marks the first launch done and checks that the splash starts the index after a delay between
 * 1900 and 2100 ms.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.idleFor;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.visibleTexts;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.zennevel.android.patient.ui.activity.IndexActivity;
import com.zennevel.android.patient.ui.activity.IntroActivity;
import com.zennevel.android.patient.ui.activity.SplashActivity;
import com.zennevel.android.patient.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, as a user sees it: splash, the intro on first launch, then the index with its five
 * tabs. Also the README's start command: it prints the screen that is showing and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsIntroThenIndexAndRegistersTheClient() throws IOException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent introIntent = nextStarted(IntroActivity.class);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        ViewPager pager = intro.findViewById(com.zennevel.android.base.R.id.guide_container);
        // Jumps to the last intro page without a smooth scroll; the short idle lets the page
        // change settle before the enter button is tapped.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idleFor(100);
        click(intro.findViewById(com.zennevel.android.base.R.id.click_enter));
        assertTrue(intro.isFinishing());
        // The intro's result reaches the splash only when passed back by hand; with
        // RESULT_CANCELED the splash still goes on to the index.
        shadowOf(splash).receiveResult(introIntent, Activity.RESULT_CANCELED, null);

        IndexActivity index = follow(IndexActivity.class);
        assertTrue(splash.isFinishing());
        // Client registration runs in the background and is done once a client secret is stored.
        waitUntil(() -> AppUtil.getClientSecret() != null);
        show(index);

        // BACK once asks again; a second BACK leaves
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(index.isFinishing());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }

    @Test
    public void laterLaunchGoesToIndexAfterTheSplashDelay() {
        // Marking the first launch done makes the splash skip the intro.
        AppUtil.markFirstLaunch(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing is started after 1900 ms, but the index is after 2100 ms, which brackets the
        // splash delay.
        idleFor(1900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idleFor(200);
        assertNotNull(follow(IndexActivity.class));
    }

    /** Prints the screen that is showing with its visible texts and saves it under target/. */
    private static void show(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + visibleTexts(decor));
        // The bitmap takes the decor view's laid-out size, which the configured qualifiers give
        // real dimensions.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so the file lands under the working directory's target folder.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
