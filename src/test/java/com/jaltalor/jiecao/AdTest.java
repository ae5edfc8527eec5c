/*
 * Checks the ad configuration path end to end: starting home fetches the ad config into
 * AdViewManager's shared preferences, and a second start on the same day rebuilds
 * AdViewManager.adData from that saved copy with the server down. The hot list then shows a
 * closable ad header that is not treated as a row, and an ad slot under the list's end but not
 * under other rows.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.adviewmanager.AdViewManager;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicview.AdViewLayout;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest extends AppTestBase {

    /** J27: the ad config, fetched once a day, puts an ad on every step-th list end and a closable ad header on top. */
    @Test
    public void adConfigOnceADayDrivesRowAdsAndTopHeader() {
        HomePageActivity home = startHome();
        SharedPreferences saved = home.getSharedPreferences(AdViewManager.spName, 0);
        // The saved entry under keyArray[1] containing "topstatus" is taken as the sign that the
        // fetched config was stored.
        waitFor("the ad config", () -> saved.getString(AdViewManager.keyArray[1], "").contains("topstatus"));
        // A second start the same day reads the saved copy, so it needs no server.
        for (int[] row : AdViewManager.adData) {
            Arrays.fill(row, 0);
        }
        offline(() -> {
            Robolectric.buildActivity(HomePageActivity.class).setup();
            // The test takes adData[1][3] becoming 1 as the sign that the saved config was read
            // back; with the server stopped it cannot have been fetched.
            waitFor("the saved ad config", () -> AdViewManager.adData[1][3] == 1);
        });
        // This menu entry switches home to the list expected to hold 5 rows, whose header and rows
        // are checked below.
        home.findViewById(R.id.menuView).findViewById(R.id.menuItem_02).performClick();
        MyListView hot = rows(home, 5);
        View header = header(hot);
        assertTrue(header instanceof AdViewLayout);
        // A header is no row: picked, it opens nothing.
        hot.performItemClick(header, 1, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        header.findViewById(R.id.closeImage).performClick();
        assertEquals(View.GONE, header.getVisibility());
        // The step is 2: of two showings of the list's end, one puts an ad under it.
        row(hot, 4);
        ViewGroup ad = row(hot, 4).findViewById(R.id.adViewLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getChildAt(0) instanceof AdViewLayout);
        // Row 0 is not at the list's end, so its ad slot stays hidden.
        assertEquals(View.GONE, row(hot, 0).findViewById(R.id.adViewLayout).getVisibility());
    }
}
