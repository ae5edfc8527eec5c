/*
 * Checks the offline copy of the home rows. The first test presses back twice: the first press
 * toasts and saves the rows and scroll position, the second exits, and an offline start then shows
 * the saved rows near the saved position. The second test calls saveData directly and compares
 * what dbManager reads back from SQLite with the list's own row maps.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global.CONST;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest extends AppTestBase {

    /** J5: back toasts and saves the home rows, back again exits; the next start shows the rows offline at the saved position. */
    @Test
    public void backSavesRowsForOfflineStartAndSecondBackExits() {
        // As on a phone: in touch mode a list scrolls to the position it is given.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        HomePageActivity home = startHome();
        MyListView list = rows(home, 10);
        list.setSelection(9);
        // setSelection scrolls only after layout, so the test waits, then records the first row
        // actually shown.
        waitFor("the scroll", () -> list.getFirstVisiblePosition() > 4);
        int at = list.getFirstVisiblePosition();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次返回键退出！", toast());
        SharedPreferences sp = home.getSharedPreferences(CONST.sharedPreferencesName, 0);
        // The save runs in the background; the startPosition key in the shared preferences shows
        // it has finished.
        waitFor("the saved rows", () -> sp.contains(CONST.startPosition));
        // This security manager turns the exit that the second back performs into a
        // SecurityException, keeping the test JVM alive; checkPermission allows everything else,
        // including removing the manager afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> home.dispatchKeyEvent(back));
        } finally {
            // Removed in finally, so a failed assert leaves no manager behind for later tests.
            System.setSecurityManager(null);
        }
        assertTrue(home.isFinishing());
        offline(() -> {
            MyListView saved = homeList(startHome());
            assertEquals(down(14, 5), ids(saved));
            // The restored scroll need only keep the saved position on screen, not put it exactly
            // at the top.
            waitFor("the saved position", () -> saved.getFirstVisiblePosition() <= at && at <= saved.getLastVisiblePosition());
        });
    }

    /** J5: the SQLite copy gives back the row maps as saved (Integer ids, quotes, no picture); fewer than 10 rows save nothing. */
    @Test
    public void sqliteCopyRoundTripsRowsAndSkipsShortLists() {
        // Seed post n belongs to user (n - 1) % 3 + 1: deleting 14..10 leaves 9 posts.
        for (int id = 14; id >= 10; id--) {
            // Each delete is sent as the post's owner: id 14 gives (13 % 3) + 1 = 2, id 13 gives
            // 1, id 12 gives 3.
            apiOk("Feed/delFeed", "whowid", "" + id, "userid", "" + ((id - 1) % 3 + 1));
        }
        MyListView nine = rows(startHome(), 9);
        // The quotes check that text containing an apostrophe survives the SQLite save unchanged.
        apiOk("Feed/PostFeed", "userid", "1", "content", "It's a 'quote'");
        MyListView ten = rows(startHome(), 10);
        ten.saveData();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (HashMap<String, Object> row : ten.getList()) {
            Map<String, Object> copy = new HashMap<>(row);
            // showAd is not part of the saved copy, so it is dropped before comparing.
            copy.remove("showAd");
            rows.add(copy);
        }
        assertEquals(rows, HomePageActivity.dbManager.queryAll());
        // Saving nine rows also empties the table: the ten rows saved above are gone afterwards.
        nine.saveData();
        assertTrue(HomePageActivity.dbManager.queryAll().isEmpty());
    }
}
