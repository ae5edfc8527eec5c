/*
 * Checks voting from the home list and from DetailsActivity against both the shown counts and the
 * test server. Shown counts are read from the rightText inside each good or bad button. Server
 * counts come from Profile/feed as "likes/dislikes". Votes reach the server after the click, so
 * the server is polled with waitFor, and server.reset() returns it to its seed when a test needs a
 * clean slate.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.jaltalor.jiecao.activity.DetailsActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.url.MoralTools;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoteTest extends AppTestBase {

    private static String count(View row, int button) {
        return text(row.findViewById(button), R.id.rightText);
    }

    /** The server's likes and dislikes of post id, as Profile/feed gives them. */
    private static String server(int id) {
        try {
            // The post id is sent in the whowid field.
            JSONObject o = new JSONObject(api("Profile/feed", "whowid", "" + id));
            return o.getInt("praise") + "/" + o.getInt("npraise");
        } catch (Exception e) {
            // Wraps the checked exception so server can be called inside waitFor's lambdas.
            throw new RuntimeException(e);
        }
    }

    /** J6: a row's good and bad buttons raise the shown count and the server's. */
    @Test
    public void voteRaisesShownAndServerCounts() {
        MyListView list = homeList(startHome());
        View first = row(list, 0); // post 14: 10 / 6
        View second = row(list, 1); // post 13: 8 / 0
        first.findViewById(R.id.good).performClick();
        second.findViewById(R.id.bad).performClick();
        // Post 14 starts with 10 likes, so one click shows 11; post 13 starts with 0 dislikes, so
        // one click shows 1.
        assertEquals("11", count(first, R.id.good));
        assertEquals("1", count(second, R.id.bad));
        // Expected server pairs: post 14 goes from 10/6 to 11/6, and post 13 from 8/0 to 8/1.
        waitFor("the votes on the server", () -> server(14).equals("11/6") && server(13).equals("8/1"));
    }

    /** J6: a second vote on a row is refused with a toast and not sent; the server refuses it too. */
    @Test
    public void secondVoteIsRefused() {
        HomePageActivity home = startHome();
        MyListView list = homeList(home);
        View first = row(list, 0);
        first.findViewById(R.id.good).performClick();
        waitFor("the first vote", () -> server(14).equals("11/6"));
        // Sends the device IMEI as mid, with a dislike this time. The refusal shows the server
        // keeps one vote per post and voter, whatever the choice.
        String again = api("Index/praise", "mid", MoralTools.getImei(home), "whowid", "14", "decide", "1");
        assertEquals("{\"status\":0,\"info\":\"你已经投过票了\"}", again);
        // Back to the seed, so that a second vote sent now would count on the server.
        server.reset();
        first.findViewById(R.id.bad).performClick();
        // The second click is stopped in the app: the dislike count stays at the seeded 6.
        assertEquals("你不能赞了又踩哦！", toast());
        assertEquals("6", count(first, R.id.bad));
        first.findViewById(R.id.good).performClick();
        assertEquals("你不能赞了又赞哦！", toast());
        // Votes are sent one after another: once this one is in, nothing else is on its way.
        row(list, 1).findViewById(R.id.good).performClick();
        waitFor("the vote on the next row", () -> server(13).equals("9/0"));
        // Post 14 still has its seeded 10/6, so neither refused click reached the server.
        assertEquals("10/6", server(14));
    }

    /** J6: a vote in DetailsActivity is broadcast and the home list's row shows it. */
    @Test
    public void detailsVoteUpdatesHomeRow() {
        HomePageActivity home = startHome();
        MyListView list = homeList(home);
        // Position getHeaderViewsCount() is the first post, after any header rows.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        // Passed through a Parcel as a device passes it, so that details holds its own copy of the row.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        View header = header(homeList(details));
        header.findViewById(R.id.bad).performClick();
        // The seeded 6 dislikes plus this vote give 7.
        assertEquals("7", count(header, R.id.bad));
        // The home row changes without being clicked, so the new count comes from the broadcast.
        waitFor("the home row", () -> count(row(list, 0), R.id.bad).equals("7"));
        View first = row(list, 0);
        first.findViewById(R.id.good).performClick();
        // The home row now also knows the post was disliked, so a like there is refused.
        assertEquals("你不能踩了又赞哦！", toast());
        // On the server, the seeded 10/6 plus one dislike from details gives 10/7.
        waitFor("the vote on the server", () -> server(14).equals("10/7"));
    }
}
