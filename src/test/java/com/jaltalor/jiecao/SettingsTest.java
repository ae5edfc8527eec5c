/*
 * Drives the settings screen and the personal info screen through Robolectric. Each test clicks
 * rows found by id, then checks shared preferences, shown texts, files on external storage and the
 * login state. Each test starts from startHome and reaches the page under test through a button
 * click, logging in where a row needs it. The same widget ids (supply, fileSize, barText,
 * contentText) repeat in every row, so each lookup goes from the row view to the widget inside it.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;

import com.jaltalor.jiecao.activity.AgreeMentActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.activity.PersonalInfoActivity;
import com.jaltalor.jiecao.activity.SettingActivity;
import com.jaltalor.jiecao.activity.WriteMessageActivity;
import com.jaltalor.jiecao.publicdata.UserData;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Looks up id inside the view row rather than in the whole activity, because the same widget
     * id repeats in every row.
     */
    private static void click(Activity a, int row, int id) {
        a.findViewById(row).findViewById(id).performClick();
    }

    /** J23: toggles saved and restored, cache size shown and cleared, version, feedback and agreement rows. */
    @Test
    public void settingsRowsWork() throws Exception {
        HomePageActivity home = startHome();
        File cached = new File(Environment.getExternalStorageDirectory(), "jieCao/image/big.png");
        cached.getParentFile().mkdirs();
        // 1 << 20 bytes is 1 MiB, which the cache row shows as "1.00M". The file is written before
        // the settings page is opened, so it is there to be counted.
        Files.write(cached.toPath(), new byte[1 << 20]);
        SettingActivity page = open(home, R.id.settingButton, SettingActivity.class);
        click(page, R.id.item_01, R.id.supply);
        click(page, R.id.item_08, R.id.supply);
        SharedPreferences prefs = page.getSharedPreferences("jieCao", 0);
        // With false as the default, these checks pass only if the clicks stored true.
        assertTrue(prefs.getBoolean("nightStyle", false));
        assertTrue(prefs.getBoolean("isPush", false));
        // A new screen starts from the saved states: a click turns them off.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(again, R.id.item_01, R.id.supply);
        click(again, R.id.item_08, R.id.supply);
        // The defaults are now true, so these checks pass only if the second clicks stored false,
        // not if the keys were simply missing.
        assertFalse(prefs.getBoolean("nightStyle", true));
        assertFalse(prefs.getBoolean("isPush", true));

        assertEquals("1.00M", text(page.findViewById(R.id.item_02), R.id.fileSize));
        page.findViewById(R.id.item_02).performClick();
        assertEquals("0.00M", text(page.findViewById(R.id.item_02), R.id.fileSize));
        // Clearing the cache deletes the file itself, not just the shown size.
        assertFalse(cached.exists());
        assertEquals("版本信息 V1.0", text(page.findViewById(R.id.item_05), R.id.barText));

        // This first click on the feedback row is made while logged out. The row opens
        // WriteMessageActivity only on the later click, after login.
        page.findViewById(R.id.item_04).performClick();
        login(page, "xiaoming@example.com", "123456");
        WriteMessageActivity write = open(page, R.id.item_04, WriteMessageActivity.class);
        assertEquals("@管理员", text(write.findViewById(android.R.id.content), R.id.whoAreSend));
        AgreeMentActivity agreement = open(page, R.id.item_07, AgreeMentActivity.class);
        assertEquals("使用协议", title(agreement));
        assertTrue(text(agreement.findViewById(android.R.id.content), R.id.contentText).startsWith("欢迎使用节操"));
    }

    /** J24: personal info (login needed) shows the server's profile; exit logs out and closes. */
    @Test
    public void personalInfoShowsProfileAndExitLogsOut() {
        SettingActivity page = open(startHome(), R.id.settingButton, SettingActivity.class);
        // The first click on item_03 comes before login, and PersonalInfoActivity is taken as the
        // next screen started after the login.
        page.findViewById(R.id.item_03).performClick();
        login(page, "lili@example.com", "123456");
        PersonalInfoActivity info = next(page, PersonalInfoActivity.class);
        assertEquals("莉莉", text(info.findViewById(android.R.id.content), R.id.userName));
        // The name is checked at once, but the location is waited for because the profile fields
        // arrive later. Once it is there, the sex and intro in item_01 and item_03 are checked
        // without waiting.
        waitFor("the profile", () -> "上海".equals(text(info.findViewById(R.id.item_02), R.id.contentText)));
        assertEquals("女", text(info.findViewById(R.id.item_01), R.id.contentText));
        assertEquals("爱吃不胖", text(info.findViewById(R.id.item_03), R.id.contentText));
        info.findViewById(R.id.exitButton).performClick();
        assertFalse(UserData.isLogin());
        // Exit both clears the login and finishes the screen.
        assertTrue(info.isFinishing());
    }
}
