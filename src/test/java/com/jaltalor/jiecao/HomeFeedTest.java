/*
 * Starts the app on the home page and checks the first page fetched from the server: the title,
 * the first row's name, text and two counts, a fourth row whose picture loads asynchronously, and
 * a recycled row that falls back to the default icon.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.list.MyListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestBase {

    /** J1: the launcher shows the home title and the server's newest page; a recycled row shows its own user's avatar. */
    @Test
    public void startShowsHomeFeedFromServer() {
        HomePageActivity home = startHome();
        String[] titles = home.getResources().getStringArray(R.array.menuInfo);
        assertEquals(titles[0], title(home));
        MyListView list = rows(home, 10);
        View row = row(list, 0);
        assertEquals("莉莉", text(row, R.id.contentTitle));
        assertEquals("外卖小哥比我更了解我的口味。", text(row, R.id.itemContent));
        // good and bad are separate layouts, each with its own rightText, so each count is read
        // inside its own layout.
        assertEquals("10", text(row.findViewById(R.id.good), R.id.rightText));
        assertEquals("6", text(row.findViewById(R.id.bad), R.id.rightText));
        // Post 14 has no picture, so its picture area is gone rather than left empty.
        assertEquals(View.GONE, row.findViewById(R.id.imageLayout).getVisibility());
        // Post 11, the fourth row, has a picture, fetched from the server.
        View pictureRow = row(list, 3);
        ImageView picture = (ImageView) pictureRow.findViewById(R.id.contentImage);
        assertEquals(View.VISIBLE, pictureRow.findViewById(R.id.imageLayout).getVisibility());
        // The picture arrives after the row is built, so the test polls until a drawable is set.
        waitFor("the picture", () -> picture.getDrawable() != null);
        assertRecycledRowShowsDefaultIcon(list, 2, 1); // 大鹏's row reused for 小明, who has no avatar
    }
}
