/*
 * Exercises the home screen's side menu: its cache row, and the three ways to open and close it.
 * The menu state is read as the left edge of main_body after the main looper has run. That edge
 * equals the menu width when the menu is open and 0 when it is closed.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.jaltalor.jiecao.activity.HomePageActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends AppTestBase {

    /** J26: side menu item 05 shows the image cache size; a click clears it and toasts. */
    @Test
    public void cacheItemShowsSizeAndClearsIt() throws IOException {
        File picture = new File(Environment.getExternalStorageDirectory(), "jieCao/image/big.jpg");
        picture.getParentFile().mkdirs();
        // 3 << 20 bytes is 3 MiB, shown as "3.00M". The file is written before startHome so the
        // menu has it to count when home is built.
        Files.write(picture.toPath(), new byte[3 << 20]);
        HomePageActivity home = startHome();
        View item = home.findViewById(R.id.menuView).findViewById(R.id.menuItem_05);
        assertEquals("3.00M", text(item, R.id.fileSize));
        item.performClick();
        assertEquals("缓存清除成功！", toast());
        assertEquals("0.00M", text(item, R.id.fileSize));
        assertFalse(picture.exists());
    }

    /** J28: the title's left button and the menu key open and close the side menu; back closes it without the exit toast. */
    @Test
    public void leftButtonMenuKeyAndBackToggleSideMenu() {
        HomePageActivity home = startHome();
        // The open offset is the menu width, read from a dimension resource in pixels.
        int open = home.getResources().getDimensionPixelSize(R.dimen.sliderMenuWidth);
        View left = home.findViewById(R.id.leftButton);
        left.performClick();
        assertEquals(open, shift(home));
        left.performClick();
        assertEquals(0, shift(home));
        key(home, KeyEvent.KEYCODE_MENU);
        assertEquals(open, shift(home));
        key(home, KeyEvent.KEYCODE_MENU);
        assertEquals(0, shift(home));
        // Opens the menu so that the back key below has a menu to close.
        key(home, KeyEvent.KEYCODE_MENU);
        key(home, KeyEvent.KEYCODE_BACK);
        assertEquals(0, shift(home));
        // No toast shows that back only closed the menu and did not start the exit prompt.
        assertNull(toast());
        assertFalse(home.isFinishing());
    }

    private static void key(HomePageActivity home, int code) {
        // Only a key-down is dispatched; no key-up follows it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** How far the main body is moved right, after layout. */
    private static int shift(HomePageActivity home) {
        // Runs pending main-looper work, so any layout caused by the click is done before getLeft
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.main_body).getLeft();
    }
}
