/*
 * Tests the my-posts and my-collection screens and their per-row delete. delete taps a row's menu
 * button, checks the confirm dialog's text and confirms; the tests then wait for the row to go or
 * for the server's refusal toast. Each test reads the server back through api to show whether the
 * delete took effect there. The last test switches the login under an open list, so the delete
 * request carries a different user's id than the rows'.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.activity.MessageActivity;
import com.jaltalor.jiecao.activity.PersonalInfoActivity;
import com.jaltalor.jiecao.activity.SettingActivity;
import com.jaltalor.jiecao.activity.ShowContentActivity;
import com.jaltalor.jiecao.list.MyListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My posts and my collection (messages rows 1 and 2), their delete buttons and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest extends AppTestBase {

    /** Clicks the row's delete button and confirms the dialog it asks. */
    private static void delete(MyListView list, int i) {
        // On these screens the row's multipleButton asks to delete, unlike the home row where it
        // opens the row menu.
        row(list, i).findViewById(R.id.multipleButton).performClick();
        assertEquals("是否删除该条内容！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
    }

    /** J17: My posts lists only the user's posts; a confirmed delete removes the row and the post from the feed. */
    @Test
    public void myPostsListsOwnPostsAndDeletesOne() {
        // 小明 is user 1, and seed post n belongs to user (n - 1) % 3 + 1, so he owns posts 13, 10,
        // 7, 4 and 1: five rows.
        MyListView list = rows(open(messages(startHome(), "xiaoming@example.com", "123456"), R.id.item_01,
                ShowContentActivity.class), 5);
        for (int i = 0; i < 5; i++) {
            assertEquals("小明", text(row(list, i), R.id.contentTitle));
        }
        assertEquals("朋友说我的歌声能治病，听完他就不想唱歌了。", text(row(list, 0), R.id.itemContent));
        delete(list, 0);
        waitFor("the row to go", () -> list.getList().size() == 4);
        assertEquals("删除成功", toast());
        assertEquals("老板说要给我们一个惊喜，结果是周六加班。", text(row(list, 0), R.id.itemContent));
        // Post 13 is gone from the server's feed too, not only from this list.
        assertFalse(api("Index/down", "startid", "0").contains("\"feed_id\":13"));
    }

    /** J18: a post collected from a home row's menu is in My collection; a confirmed delete removes it there and on the server. */
    @Test
    public void myCollectionListsCollectedPostAndDeletesIt() {
        HomePageActivity home = startHome();
        MessageActivity messages = messages(home, "xiaoming@example.com", "123456");
        // The menu of home row 0 (post 14, 莉莉's) with item 1 collects it for the logged-in 小明.
        row(homeList(home), 0).findViewById(R.id.multipleButton).performClick();
        chooseItem(1);
        waitFor("the collect reply", () -> "收藏成功".equals(toast()));
        ShowContentActivity collection = open(messages, R.id.item_02, ShowContentActivity.class);
        MyListView list = rows(collection, 1);
        assertEquals("莉莉", text(row(list, 0), R.id.contentTitle));
        assertEquals("外卖小哥比我更了解我的口味。", text(row(list, 0), R.id.itemContent));
        delete(list, 0);
        waitFor("the row to go", () -> list.getList().isEmpty());
        assertEquals("已取消收藏", toast());
        // User 1's collection on the server has no feed_id left, so the removal reached the
        // server.
        assertFalse(api("Collection/index", "userid", "1").contains("feed_id"));
    }

    /**
     * J17: deleting another user's post is refused: the server's info is toasted and the row stays. My posts
     * lists one's own posts, so the login changes under the open list (personal info's exit, then settings'
     * feedback row asks to log in again) and the delete task sends the new user's id.
     */
    @Test
    public void deletingAnotherUsersPostIsRefusedAndTheRowStays() {
        HomePageActivity home = startHome();
        MyListView list = rows(open(messages(home, "xiaoming@example.com", "123456"), R.id.item_01,
                ShowContentActivity.class), 5);
        SettingActivity settings = open(home, R.id.settingButton, SettingActivity.class);
        // Exit on the personal info screen logs out; clicking settings' feedback row then asks for
        // login, used here to log in as 莉莉.
        open(settings, R.id.item_03, PersonalInfoActivity.class).findViewById(R.id.exitButton).performClick();
        settings.findViewById(R.id.item_04).performClick();
        login(settings, "lili@example.com", "123456");
        // The list still holds 小明's posts, but the delete task now sends 莉莉's id, so the server
        // refuses it.
        delete(list, 0);
        waitFor("the refusal", () -> "只能删除自己发布的帖子".equals(toast()));
        assertEquals(5, list.getList().size());
        assertEquals("朋友说我的歌声能治病，听完他就不想唱歌了。", text(row(list, 0), R.id.itemContent));
        // Post 13 is still in user 1's profile on the server.
        assertTrue(api("Profile/index", "userid", "1").contains("\"feed_id\":13"));
    }
}
