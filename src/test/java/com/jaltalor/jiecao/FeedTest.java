/*
 * Drives the home feed through Robolectric: the first page, the menu's typed lists, pulling down
 * to refresh, scrolling to the end for older pages, and starting with the server unreachable. Each
 * test seeds or changes server data with api calls, acts on the list's views or touch events, then
 * polls with waitFor until the list's rows reach the expected count before it checks ids and
 * views. The private helpers toEnd, footer and pull turn a MyListView into the scroll, the footer
 * view and the drag gesture that the tests share.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.list.MyListView;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTestBase {
    /**
     * The footer's more text after a failed load; two tests compare against it, so it must match
     * the app's retry text exactly.
     */
    static final String FAILED = "加载失败，点击重试";

    /** J2: menu items 02-04 switch title and list to hot, truth and essence; switching back keeps each list. */
    @Test
    public void menuItemsSwitchToTypedListsAndKeepThem() {
        HomePageActivity home = startHome();
        MyListView first = homeList(home);
        View menu = home.findViewById(R.id.menuView);
        String[] titles = home.getResources().getStringArray(R.array.menuInfo);
        // Index i of items, rows and lists line up, and titles[i + 1] is the expected title
        // because titles[0] belongs to menu item 01, the plain home list.
        int[] items = {R.id.menuItem_02, R.id.menuItem_03, R.id.menuItem_04};
        // Seed rules: hot digg + comments >= 10, truth has a picture, essence digg - unlike >= 8.
        List<?>[] rows = {List.of(14, 10, 7, 5, 2), List.of(11, 7, 3), List.of(13, 10, 7, 5, 2)};
        // Keeps each typed list so that, after switching away and back, the same instance can be
        // checked.
        MyListView[] lists = new MyListView[3];
        for (int i = 0; i < 3; i++) {
            menu.findViewById(items[i]).performClick();
            assertEquals(titles[i + 1], title(home));
            MyListView list = lists[i] = homeList(home);
            // A typed list must be its own MyListView, not the home list refilled.
            assertNotSame(first, list);
            int n = rows[i].size();
            // i changes on each pass and cannot be used in the lambda, so the expected size is
            // copied into n first.
            waitFor(titles[i + 1], () -> list.getList().size() == n);
            assertEquals(rows[i], ids(list));
        }
        menu.findViewById(R.id.menuItem_01).performClick();
        assertEquals(titles[0], title(home));
        // assertSame shows the home list was kept rather than rebuilt, and the next check shows
        // its ten seed rows were not replaced by typed ones.
        assertSame(first, homeList(home));
        assertEquals(down(14, 5), ids(first));
        menu.findViewById(R.id.menuItem_02).performClick();
        // Going back to hot returns the first typed list with its rows unchanged.
        assertSame(lists[0], homeList(home));
        assertEquals(rows[0], ids(lists[0]));
    }

    /** J3: dragging the list down puts a post newer than the top row on top. */
    @Test
    public void pullDownPutsNewerPostOnTop() {
        MyListView list = rows(startHome(), 10);
        // Posted as user 3, so the new top row shows 大鹏.
        apiOk("Feed/PostFeed", "userid", "3", "content", "刚出炉的新帖");
        pull(list);
        // 11 is the ten seed rows plus the new post, which takes index 0 and shifts the seed rows
        // to indexes 1 to 10.
        waitFor("the new post", () -> list.getList().size() == 11);
        View top = row(list, 0);
        assertEquals("大鹏", text(top, R.id.contentTitle));
        assertEquals("刚出炉的新帖", text(top, R.id.itemContent));
        assertEquals(down(14, 5), ids(list).subList(1, 11));
    }

    /** J4: at the end a failed page shows the retry footer, the retry appends 4..1, an empty page shows all loaded. */
    @Test
    public void reachingEndAppendsNextPageRetriesAndShowsAllLoaded() {
        MyListView list = rows(startHome(), 10);
        View footer = footer(list);
        // Inside offline the first end-of-list load fails and the footer shows FAILED; once the
        // block ends the network is back, so the click below retries with success.
        offline(() -> {
            toEnd(list);
            waitFor("the failed footer", () -> text(footer, R.id.more).equals(FAILED));
        });
        footer.findViewById(R.id.more).performClick();
        // 14 is the ten rows plus the older page of four, ids 4 to 1.
        waitFor("the next page", () -> list.getList().size() == 14);
        assertEquals(down(14, 1), ids(list));
        // A second end-of-list load gets an empty page: the footer swaps more for loadFull and the
        // count stays at 14.
        toEnd(list);
        waitFor("all loaded", () -> footer.findViewById(R.id.loadFull).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, footer.findViewById(R.id.more).getVisibility());
        assertEquals(14, list.getList().size());
    }

    /** J3, J4: refreshes send the top row's maxid and load more the last row's minid, so rows stay unique and in order. */
    @Test
    public void pagingIdsKeepRowsUniqueAndOrdered() {
        MyListView list = rows(startHome(), 10);
        // 12 new posts: a refresh gets the 10 just above the top row, the next one the last 2.
        for (int i = 0; i < 12; i++) {
            apiOk("Feed/PostFeed", "userid", "1", "content", "新帖" + i);
        }
        // The first pull gets the 10 new posts just above the top row: 10 + 10 = 20.
        pull(list);
        waitFor("the first refresh", () -> list.getList().size() == 20);
        // The second pull gets the last 2 new posts: 20 + 2 = 22.
        pull(list);
        waitFor("the second refresh", () -> list.getList().size() == 22);
        // Loading more after the last seed row adds ids 4 to 1: 22 + 4 = 26.
        toEnd(list);
        waitFor("the older page", () -> list.getList().size() == 26);
        List<Integer> ids = ids(list);
        // Sorting descending and dropping duplicates must give the same list back, so any repeated
        // or out-of-order row fails here.
        assertEquals(ids.stream().sorted(Comparator.reverseOrder()).distinct().toList(), ids);
        // The 12 new posts fill indexes 0 to 11, and the seed ids 14 to 1 follow at 12 to 25.
        assertEquals(down(14, 1), ids.subList(12, 26));
    }

    /** J4: with the server unreachable the home list has no rows and shows the failed footer. */
    @Test
    public void unreachableServerShowsFailedFooter() {
        offline(() -> {
            // The activity is built inside offline, so its very first page request fails.
            MyListView list = homeList(Robolectric.buildActivity(HomePageActivity.class).setup().get());
            View footer = footer(list);
            waitFor("the failed footer", () -> text(footer, R.id.more).equals(FAILED));
            assertEquals(View.VISIBLE, footer.findViewById(R.id.more).getVisibility());
            assertEquals(View.GONE, footer.findViewById(R.id.loading).getVisibility());
            assertTrue(list.getList().isEmpty());
        });
    }

    /** Selects the last row, so the list scrolls to its end. */
    private static void toEnd(MyListView list) {
        // The adapter's last position is the footer (see footer), so getCount() - 2 is the last
        // data row.
        list.setSelection(list.getCount() - 2);
    }

    /**
     * The tests poll this view's text and visibility long after the call, so they depend on the
     * adapter handing back its live footer view for the last position.
     */
    private static View footer(MyListView list) {
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /** Drags the list far down, as a finger would. */
    private static void pull(MyListView list) {
        // Every event shares down time t, so the list treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Eight moves, at y = 100, 300 … 1500, after a down at y = 10: a drag of 1490 pixels in
        // steady steps.
        for (int y = 100; y <= 1500; y += 200) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up ends the drag at its lowest point, which releases the pull and starts the
        // refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
    }
}
