/*
 * Checks the details screen: opened by tapping a home row or with only an id extra, showing the
 * post as header and its comments numbered by floor. Commenting needs login, goes through
 * CommentActivity for a result, and then reloads the comments and the header's count. Comment rows
 * are also checked to reset a reused avatar.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltalor.jiecao.activity.CommentActivity;
import com.jaltalor.jiecao.activity.DetailsActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends AppTestBase {

    /** Checks comment row i: its floor and text. */
    private static void assertComment(MyListView list, int i, String text) {
        View row = row(list, i);
        // Floors start at 1: row 0 must show "1", since i + 1 is added as ints before "" turns it
        // into text.
        assertEquals(i + 1 + "", text(row, R.id.floorId));
        assertEquals(text, text(row, R.id.commentContent));
    }

    /** J8: a tapped row opens details with the row as header and its comments numbered by floor, each with its own user's avatar. */
    @Test
    public void rowTapShowsDetailsWithNumberedComments() {
        HomePageActivity home = startHome();
        DetailsActivity details = tapRow(home, 9); // post 5, the page's last row
        assertEquals("节操5", title(details));
        MyListView list = homeList(details);
        assertEquals("同事问我周末干嘛了，我说躺着，他问然后呢，我说翻了个身。", text(header(list), R.id.itemContent));
        // Comments load after the header, so the test waits for exactly two before reading them.
        waitFor("the comments", () -> list.getList().size() == 2);
        assertComment(list, 0, "翻身也是运动！");
        assertComment(list, 1, "说的就是我");
        assertEquals("小明", text(row(list, 0), R.id.userNameText));
        assertRecycledRowShowsDefaultIcon(list, 1, 0); // 大鹏's comment row reused for 小明's
    }

    /** J8: opened with an id only, as a comment list's theme tap sends it, details fetches the header. */
    @Test
    public void idOnlyFetchesHeader() {
        startHome(); // a comment list is reached from home, which opens the lists' local store
        Bundle bundle = new Bundle();
        // Only the value under fromMapName[7], the key the rows' ids are read from, is sent, with
        // none of the row's other data.
        bundle.putInt(Global.CONST.fromMapName[7], 12);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        MyListView list = homeList(details);
        View header = header(list);
        // The header starts empty and is filled once the fetch returns, so the author's name is
        // waited for.
        waitFor("the header", () -> text(header, R.id.contentTitle).equals("大鹏"));
        assertEquals("健身房办卡一年，去了两次，一次办卡一次退卡。", text(header, R.id.itemContent));
        assertEquals("6", text(header.findViewById(R.id.good), R.id.rightText));
        assertEquals("2", text(header, R.id.button_comment));
        waitFor("the comments", () -> list.getList().size() == 2);
        assertComment(list, 1, "退卡那次最累");
    }

    /** J9: the comment button needs login; the comment is posted, then loaded and counted in details. */
    @Test
    public void commentIsPostedLoadedAndCounted() {
        DetailsActivity details = tapRow(startHome(), 2);
        MyListView list = rows(details, 2);
        // Logged out, this first click starts LoginActivity, which login consumes; the second
        // click then starts the comment screen for a result.
        details.findViewById(R.id.commentButton).performClick();
        login(details, "lili@example.com", "123456");
        details.findViewById(R.id.commentButton).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(details).getNextStartedActivityForResult();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, asked.intent).setup().get();
        assertEquals(details.getString(R.string.comment), title(comment));
        type(comment, R.id.contentText, "我也退过卡");
        comment.findViewById(R.id.rightButton).performClick();
        waitFor("the comment", comment::isFinishing);
        assertEquals("评论成功", toast());
        // The comment screen ends with result code 1000, which the test hands to details itself
        // through receiveResult, since the two screens were built separately.
        assertEquals(1000, shadowOf(comment).getResultCode());
        shadowOf(details).receiveResult(asked.intent, 1000, null);
        waitFor("the new comment", () -> list.getList().size() == 3);
        assertComment(list, 2, "我也退过卡");
        // After the reload the header's comment count goes from 2 to 3.
        waitFor("the count", () -> text(header(list), R.id.button_comment).equals("3"));
    }
}
