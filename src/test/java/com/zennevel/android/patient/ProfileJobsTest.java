/*
 * Drives the profile screen opened from the me tab and checks each change against the demo user's
 * record on the in-process server, read fresh through user(). Every test starts with openProfile,
 * which signs in and waits for the phone number, so later steps see loaded data. Pickers live in
 * the latest popup window: popup() gives its content, withText finds a label or button in it, and
 * wheels lists its wheel views in layout order. Child screens are built from the intent the
 * profile started, and their result goes back through receiveResult so the profile or the address
 * list reloads.
 */
package com.zennevel.android.patient;

import static com.zennevel.android.patient.AppDriver.DEMO_PHONE;
import static com.zennevel.android.patient.AppDriver.click;
import static com.zennevel.android.patient.AppDriver.follow;
import static com.zennevel.android.patient.AppDriver.nextStarted;
import static com.zennevel.android.patient.AppDriver.type;
import static com.zennevel.android.patient.AppDriver.waitUntil;
import static com.zennevel.android.patient.MeJobsTest.clickRight;
import static com.zennevel.android.patient.MeJobsTest.dialogMessage;
import static com.zennevel.android.patient.MeJobsTest.openMeTab;
import static com.zennevel.android.patient.MeJobsTest.row;
import static com.zennevel.android.patient.MeJobsTest.rows;
import static com.zennevel.android.patient.MeJobsTest.text;
import static com.zennevel.android.patient.MeJobsTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kuloud.android.widget.wheelview.WheelView;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.ui.activity.MeAddressActivity;
import com.zennevel.android.patient.ui.activity.MeAddressEditActivity;
import com.zennevel.android.patient.ui.activity.MeInfoEditActivity;
import com.zennevel.android.patient.ui.activity.TextEditActivity;
import com.zennevel.android.patient.ui.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import replacement.server.ServerState;

/** The profile from the me tab's header: the server's data, avatar, nickname, sex, birthday and addresses. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTest {

    /**
     * Reads the demo user's record straight from the server state, so assertions check what was
     * stored rather than what a screen shows; each call reads it again.
     */
    private static JsonObject user() {
        return ServerState.user(AppDriver.server(), DEMO_PHONE);
    }

    /**
     * Linear search of the user's addresses by address_id that returns the first match, or null
     * when none matches; the delete step relies on that null. The user must have an addresses
     * array for the loop to run.
     */
    private static JsonObject address(JsonObject user, long id) {
        for (com.google.gson.JsonElement a : user.getAsJsonArray("addresses")) {
            if (a.getAsJsonObject().get("address_id").getAsLong() == id) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** Signs in, taps the header and waits for the profile to arrive. */
    private static MeInfoEditActivity openProfile() {
        AppDriver.signInDemo();
        MeFragment me = openMeTab();
        click(me.getView().findViewById(R.id.item_account));
        // Robolectric doesn't start the profile on its own, so the intent the me tab started is
        // built into a live activity here.
        MeInfoEditActivity profile = Robolectric.buildActivity(MeInfoEditActivity.class,
                nextStarted(MeInfoEditActivity.class)).setup().get();
        // The phone field showing the demo number is taken as the sign that the server's profile
        // has arrived; callers read the other fields only after this.
        waitUntil(() -> textOf(profile, R.id.phone).equals(DEMO_PHONE));
        return profile;
    }

    /** The shown view below root whose text is the given one. */
    private static View withText(View root, String wanted) {
        // Depth-first search with children in index order, so the first match wins. Only the
        // view's own visibility is checked, and the text must be equal in full, not merely contain
        // the wanted text.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && wanted.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View popup() {
        // Content of the newest popup window the application shadow has seen, so the popup must be
        // opened before this is called or there is nothing to read.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Collects wheel views depth-first into the given list and returns it; a wheel's own children
     * aren't searched. The list follows layout order, so index 0 is the first wheel laid out.
     */
    private static List<WheelView> wheels(View root, List<WheelView> into) {
        if (root instanceof WheelView) {
            into.add((WheelView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels(((ViewGroup) root).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void profileShowsTheServersDataAndTheDefaultAddress() {
        MeInfoEditActivity profile = openProfile();
        JsonObject user = user();
        assertEquals(user.get("alias").getAsString(), textOf(profile, R.id.name));
        // The server's sex number indexes the three labels, so 0 shows the first, 1 the second and
        // 2 the third.
        assertEquals(new String[]{"保密", "男", "女"}[user.get("sex").getAsInt()], textOf(profile, R.id.sex));
        // Only the year, the first four characters of the server's birthday, has to lead the shown
        // text; the rest of the shown format isn't checked.
        assertTrue(textOf(profile, R.id.birthday).startsWith(user.get("birthday").getAsString().substring(0, 4)));
        // Each address flagged is_default 1 must be the one shown; when no address is default, the
        // loop asserts nothing.
        for (com.google.gson.JsonElement a : user.getAsJsonArray("addresses")) {
            if (a.getAsJsonObject().get("is_default").getAsInt() == 1) {
                assertEquals(a.getAsJsonObject().get("address").getAsString(), textOf(profile, R.id.address));
            }
        }
    }

    @Test
    public void nicknameIsEditedOnTheServerAtMostTenCharactersNeverEmpty() {
        MeInfoEditActivity profile = openProfile();
        click(profile.findViewById(R.id.item_name));
        Intent edit = nextStarted(TextEditActivity.class);
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, edit).setup().get();
        EditText field = editor.findViewById(R.id.content);
        // The editor opens with the current nickname already filled in.
        assertEquals(textOf(profile, R.id.name), field.getText().toString());

        // An empty field disables the tool bar's right button, so an empty nickname can't be sent.
        type(field, "");
        assertFalse(((ToolBar) editor.findViewById(R.id.tool_bar)).getRightView().isEnabled());
        // Eleven characters are typed and the field keeps the first ten, which is the limit the
        // test name refers to.
        type(field, "一二三四五六七八九十多");
        assertEquals("一二三四五六七八九十", field.getText().toString());
        assertTrue(((ToolBar) editor.findViewById(R.id.tool_bar)).getRightView().isEnabled());
        clickRight(editor);
        waitUntil(editor::isFinishing);
        // The server already holds the new nickname by the time the editor closes.
        assertEquals("一二三四五六七八九十", user().get("alias").getAsString());
        // Hands the editor's result code back to the profile as if the editor had returned; the
        // profile then shows the new name.
        shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        waitUntil(() -> textOf(profile, R.id.name).equals("一二三四五六七八九十"));
    }

    @Test
    public void aNicknameTheServerRefusesShowsTheServersMessage() {
        MeInfoEditActivity profile = openProfile();
        click(profile.findViewById(R.id.item_name));
        TextEditActivity editor = follow(TextEditActivity.class);
        // Three spaces make the field non-empty, but the server refuses them and its message comes
        // back as a toast while the editor stays open.
        type(editor.findViewById(R.id.content), "   ");
        clickRight(editor);
        waitUntil(() -> "昵称须为1到10个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void sexAndBirthdayArePickedKeptOnTheServerAndShownAgain() {
        MeInfoEditActivity profile = openProfile();
        click(profile.findViewById(R.id.item_sex));
        // Tapping the third label stores sex 2 on the server.
        click(withText(popup(), "女"));
        waitUntil(() -> textOf(profile, R.id.sex).equals("女"));
        assertEquals(2, user().get("sex").getAsInt());
        // the closed menu gives its anchor back
        waitUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Once the menu has closed, the activity's content view is enabled again.
        assertTrue(profile.findViewById(android.R.id.content).isEnabled());

        click(profile.findViewById(R.id.item_birthday));
        List<WheelView> wheels = wheels(popup(), new ArrayList<>());
        // Index 75 is expected to be 1985, so the year wheel starts at 1910. Month index 6 and day
        // index 19 are the zero-based seventh month and twentieth day, which gives the 1985-07-20
        // that the server is waited for.
        wheels.get(0).setCurrentItem(1985 - 1910);
        wheels.get(1).setCurrentItem(6);
        wheels.get(2).setCurrentItem(19);
        click(withText(popup(), "确定"));
        // The server's birthday has a time after the date, which is why the prefix ends in a
        // space.
        waitUntil(() -> user().get("birthday").getAsString().startsWith("1985-07-20 "));
        waitUntil(() -> textOf(profile, R.id.birthday).contains("1985"));
        // Only the year, month and day digits are looked for in the shown date, and the shown text
        // is used as the failure message.
        assertTrue(textOf(profile, R.id.birthday), textOf(profile, R.id.birthday).contains("7") && textOf(profile, R.id.birthday).contains("20"));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws IOException {
        MeInfoEditActivity profile = openProfile();
        click(profile.findViewById(R.id.item_avata));
        click(withText(popup(), "从相册选择"));
        // Choosing the album starts a GET_CONTENT pick for a result; its intent is kept so the
        // picked file can be delivered as the reply.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A 64 by 64 PNG filled with one colour is written to the cache folder, and the album
        // returns it as the picked image.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The avatar value before the upload, kept to prove that the server's value changed.
        String before = user().get("avatar").getAsString();
        // Delivers the file as the album's result. The image view gets a drawable at once, before
        // the upload's success toast appears.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNotNull(((ImageView) profile.findViewById(R.id.avata)).getDrawable());
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = user().get("avatar").getAsString();
        assertFalse(avatar.equals(before));

        // the profile opened again shows the server's avatar
        MeInfoEditActivity again = openProfile();
        ImageView shown = again.findViewById(R.id.avata);
        // Allows up to three more waits, each of which may time out with an AssertionError that is
        // swallowed; the final assertNotNull is what fails if the image never arrives.
        for (int i = 0; i < 3 && shown.getDrawable() == null; i++) {
            try {
                waitUntil(() -> shown.getDrawable() != null); // fetched over HTTP, slow on a busy machine
            } catch (AssertionError slow) {
                // wait once more
            }
        }
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void addressesAreAddedEditedAndDeletedOnTheServer() {
        MeInfoEditActivity profile = openProfile();
        click(profile.findViewById(R.id.item_address));
        Intent listIntent = nextStarted(MeAddressActivity.class);
        // The list is built from the intent the profile started, and listIntent is kept so the
        // list's result can be returned to the profile later.
        MeAddressActivity list = Robolectric.buildActivity(MeAddressActivity.class, listIntent).setup().get();
        View ptr = list.findViewById(R.id.recycler_view);
        int count = user().getAsJsonArray("addresses").size();
        // Once loaded, the list shows one row per server address.
        waitUntil(() -> rows(ptr) == count);

        // add: a missing field is refused
        clickRight(list);
        // The right tool bar button of the list opens an empty edit screen for a new address.
        Intent addIntent = nextStarted(MeAddressEditActivity.class);
        MeAddressEditActivity add = Robolectric.buildActivity(MeAddressEditActivity.class, addIntent).setup().get();
        type(add.findViewById(R.id.phone), "13900000009");
        type(add.findViewById(R.id.address), "南京路8号");
        type(add.findViewById(R.id.code), "200001");
        // Opens the area picker. The first wheel goes to item 1 and, after a pause, the third
        // wheel to item 2, which gives the area label checked below and province 3 and district
        // 512 on the server.
        click(add.findViewById(R.id.area));
        List<WheelView> wheels = wheels(popup(), new ArrayList<>());
        wheels.get(0).setCurrentItem(1);
        AppDriver.idleFor(200);
        wheels.get(2).setCurrentItem(2);
        click(withText(popup(), "确定"));
        assertEquals("上海浦东新区", textOf(add, R.id.area));
        // Every field except the name is filled, so saving puts an error on the name field. A
        // second of idling later the screen is still open and the server's address count is
        // unchanged.
        clickRight(add);
        assertNotNull(((TextView) add.findViewById(R.id.name)).getError());
        AppDriver.idleFor(1000);
        assertFalse(add.isFinishing());
        assertEquals(count, user().getAsJsonArray("addresses").size());

        type(add.findViewById(R.id.name), "收件人");
        clickRight(add);
        waitUntil(add::isFinishing);
        JsonArray stored = user().getAsJsonArray("addresses");
        // The new address is read as the last element of the server's array.
        JsonObject added = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("收件人", added.get("consignee").getAsString());
        assertEquals(3, added.get("province").getAsInt());
        assertEquals(512, added.get("district").getAsInt());
        assertEquals("200001", added.get("zipcode").getAsString());
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitUntil(() -> rows(ptr) == count + 1);

        // edit: make it the default, the area kept
        click(row(ptr, count));
        // Row index count is the new address, one past the rows that were there before.
        Intent editIntent = nextStarted(MeAddressEditActivity.class);
        MeAddressEditActivity edit = Robolectric.buildActivity(MeAddressEditActivity.class, editIntent).setup().get();
        assertEquals("收件人", textOf(edit, R.id.name));
        type(edit.findViewById(R.id.address), "南京路9号");
        ((CheckBox) edit.findViewById(R.id.is_default)).setChecked(true);
        // Only the street and the default flag are changed. The district read after saving must
        // still be 512, so the area the edit screen loaded is sent back unchanged.
        clickRight(edit);
        waitUntil(edit::isFinishing);
        // Reads the address again by the same id from a fresh copy of the server record.
        added = address(user(), added.get("address_id").getAsLong());
        assertEquals("南京路9号", added.get("address").getAsString());
        assertEquals(1, added.get("is_default").getAsInt());
        assertEquals(512, added.get("district").getAsInt());
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        // After the edit result, the list reloads and the new row's checkbox marks it as the
        // default.
        waitUntil(() -> ((CheckBox) row(ptr, count).findViewById(R.id.checkbox)).isChecked());

        // the profile shows the new default address once the list returns
        shadowOf(profile).receiveResult(listIntent, shadowOf(list).getResultCode(), null);
        // The profile's address field follows the new default once the list's result comes back.
        waitUntil(() -> textOf(profile, R.id.address).equals("南京路9号"));

        // delete after confirming
        click(row(ptr, count));
        // Opening the same row again gives an edit screen whose delete button first shows a dialog
        // with a message; only after confirming does the screen close.
        MeAddressEditActivity delete = Robolectric.buildActivity(MeAddressEditActivity.class,
                nextStarted(MeAddressEditActivity.class)).setup().get();
        click(delete.findViewById(R.id.delete));
        assertFalse(dialogMessage().isEmpty());
        AppDriver.tapDialog(R.id.btn_confirm);
        waitUntil(delete::isFinishing);
        // address() returning null proves the id is gone from the server.
        assertNull(address(user(), added.get("address_id").getAsLong()));
    }
}
