/*
 * Drives the settings screen reached from the me tab: the version check against the test server's
 * app version, the sound and vibration switches and how chat notifications read them, feedback
 * that first requires login and refuses empty text, and the about pages and homepage link.
 * openSettings is the shared entry: it taps the settings item on the me tab and builds the
 * activity that tap started. Dialog text, sign-out and text lookup come from MeJobsTest;
 * ServerState reads and changes the server's data, and the one test that changes the app version
 * restores it in a finally block.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.type;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static com.zennevel.android.patient.MeJobsTest.dialogMessage;
import static com.zennevel.android.patient.MeJobsTest.openMeTab;
import static com.zennevel.android.patient.AppDriver.signInFrom;
import static com.zennevel.android.patient.MeJobsTest.signOut;
import static com.zennevel.android.patient.MeJobsTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennevel.android.patient.chat.KIMNotification;
import com.zennevel.android.patient.logic.prefs.NotificationPrefs;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.PatientAbout;
import com.zennevel.android.patient.ui.activity.PatientSettingsAboutActivity;
import com.zennevel.android.patient.ui.activity.PatientSettingsActivity;
import com.zennevel.android.patient.ui.activity.PatientSettingsAlertActivity;
import com.zennevel.android.patient.ui.activity.PatientSettingsFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import replacement.server.ServerState;

/** Settings from the me tab: version check, alert switches, feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTest {

    /**
     * Opens the me tab, taps settings, and returns the settings activity built from the started
     * intent.
     */
    private static PatientSettingsActivity openSettings() {
        click(openMeTab().getView().findViewById(R.id.me_settings));
        return follow(PatientSettingsActivity.class);
    }

    @Test
    public void versionCheckSaysUpToDateOrOffersTheNewVersionLink() {
        PatientSettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.settings_version_check));
        // With the server at version 1.0 the dialog reports the app as up to date; the test waits
        // because the check is answered in the background.
        waitUntil(() -> dialogMessage().equals("当前版本1.0已是最新版本"));
        AppDriver.tapDialog(R.id.btn_confirm);

        // Raises the server's version to code 2, name 2.0, so the same check now offers an update.
        ServerState.setAppVersion(AppDriver.server(), 2, "2.0");
        try {
            click(settings.findViewById(R.id.settings_version_check));
            waitUntil(() -> dialogMessage().equals("当前版本1.0，发现新版本2.0，是否更新？"));
            AppDriver.tapDialog(R.id.btn_confirm);
            // Confirming the update starts a VIEW intent whose link ends in the apk download path.
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertTrue(open.getDataString().endsWith("download/patient.apk"));
        } finally {
            // Puts the server back at code 1, name 1.0 even when an assertion above fails, so
            // later tests see the up-to-date answer.
            ServerState.setAppVersion(AppDriver.server(), 1, "1.0");
        }
    }

    @Test
    public void alertSwitchesAreKeptAndReadByTheChatNotifications() {
        PatientSettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.settings_alert));
        PatientSettingsAlertActivity alert = follow(PatientSettingsAlertActivity.class);
        // Reads the current settings first, so the test holds whichever default the switches start
        // from.
        boolean sound = NotificationPrefs.isSoundEnabled();
        boolean vibrate = NotificationPrefs.isVibrateEnabled();
        click(alert.findViewById(R.id.alert_sound));
        // needSound and needVibrator are called with nulls here and still follow the switches, so
        // their answers come from the stored preferences.
        KIMNotification notification = new KIMNotification(null);
        // Toggling sound flips needSound while needVibrator keeps its old value.
        assertEquals(!sound, notification.needSound(null, null));
        assertEquals(vibrate, notification.needVibrator(null, null));
        click(alert.findViewById(R.id.alert_vibration));
        assertEquals(!vibrate, notification.needVibrator(null, null));

        // shown again as kept
        click(settings.findViewById(R.id.settings_alert));
        // A fresh alert screen opened from settings shows the toggled sound state, so the choice
        // was stored and not just held by the first screen.
        PatientSettingsAlertActivity again = follow(PatientSettingsAlertActivity.class);
        assertEquals(!sound, ((com.zennevel.android.base.ui.widget.SwitchView) again.findViewById(R.id.alert_sound)).getState());
    }

    @Test
    public void feedbackAsksForLoginThenIsSentRefusingAnEmptyText() {
        // Signed out, tapping feedback starts login first.
        signOut();
        PatientSettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.settings_feedback));
        // Login completes and returns to settings, which then starts the feedback screen.
        signInFrom(settings, nextStarted(LoginActivity.class));
        PatientSettingsFeedbackActivity feedback = follow(PatientSettingsFeedbackActivity.class);
        // The count taken before sending places the new entry at index before in the stored list.
        int before = ServerState.feedback(AppDriver.server()).size();

        click(feedback.findViewById(R.id.btn_submit));
        // An empty submit sets this error on the input and sends nothing.
        assertEquals("请输入反馈内容", ((TextView) feedback.findViewById(R.id.description_input)).getError().toString());

        type(feedback.findViewById(R.id.description_input), "希望增加夜间模式");
        click(feedback.findViewById(R.id.btn_submit));
        waitUntil(() -> dialogMessage().equals("感谢您的反馈"));
        List<JsonObject> stored = ServerState.feedback(AppDriver.server());
        // Exactly one entry is added and its content is the typed text.
        assertEquals(before + 1, stored.size());
        assertEquals("希望增加夜间模式", stored.get(before).get("content").getAsString());
        // The screen stays open until the thanks dialog is confirmed, and closes after.
        assertFalse(feedback.isFinishing());
        AppDriver.tapDialog(R.id.btn_confirm);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheWechatWeiboAndAddressViewsAndOpensTheHomepage() {
        PatientSettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.settings_about));
        PatientSettingsAboutActivity about = follow(PatientSettingsAboutActivity.class);
        // items and captions are paired by index: each tap opens a PatientAbout page whose
        // qrcode_info must show the caption at the same index.
        int[] items = {R.id.about_wechat, R.id.about_weibo, R.id.about_contact};
        String[] captions = {"微信公众号：患者", "官方微博：患者", "地址：北京市东城区"};
        for (int i = 0; i < items.length; i++) {
            click(about.findViewById(items[i]));
            PatientAbout page = follow(PatientAbout.class);
            assertEquals(captions[i], textOf(page, R.id.qrcode_info));
        }
        click(about.findViewById(R.id.about_homepage));
        // The homepage item opens the site with a VIEW intent rather than an app screen.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.homepage.example/", browser.getDataString());
    }
}
