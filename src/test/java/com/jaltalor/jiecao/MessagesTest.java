/*
 * Covers the messages screen reached after login and the screens behind its eight rows: received
 * and sent comments, system messages with delete mode, private messages, and the message editor in
 * both its messages and settings forms. Tests log in with messages from the home page, open a
 * screen with open or next, act on views and dialogs, then poll toasts with waitFor. Server state
 * after a step is read back through api calls, such as user 2's notify list after a delete.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltalor.jiecao.activity.CommunicateActivity;
import com.jaltalor.jiecao.activity.DetailsActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.activity.MessageActivity;
import com.jaltalor.jiecao.activity.PersonalMessageActivity;
import com.jaltalor.jiecao.activity.SettingActivity;
import com.jaltalor.jiecao.activity.ShowCommentActivity;
import com.jaltalor.jiecao.activity.ShowContentActivity;
import com.jaltalor.jiecao.activity.SystemMessageActivity;
import com.jaltalor.jiecao.activity.WriteMessageActivity;
import com.jaltalor.jiecao.list.MyListView;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {

    /** J16: the messages entry needs login; each of the eight rows opens its screen, titled by the row. */
    @Test
    public void messagesEntryLogsInAndEachRowOpensItsScreen() {
        MessageActivity messages = messages(startHome(), "xiaoming@example.com", "123456");
        int[] ids = {R.id.item_01, R.id.item_02, R.id.item_03, R.id.item_04,
            R.id.item_05, R.id.item_06, R.id.item_07, R.id.item_08};
        // screens lines up with ids by index; rows 1 and 2 share ShowContentActivity, 5 and 6
        // PersonalMessageActivity, and 7 and 8 ShowCommentActivity.
        List<Class<? extends Activity>> screens = List.of(ShowContentActivity.class, ShowContentActivity.class,
            SystemMessageActivity.class, WriteMessageActivity.class, PersonalMessageActivity.class,
            PersonalMessageActivity.class, ShowCommentActivity.class, ShowCommentActivity.class);
        String[] labels = messages.getResources().getStringArray(R.array.messageArray);
        for (int i = 0; i < 8; i++) {
            assertEquals(labels[i], text(messages.findViewById(ids[i]), R.id.barText));
            Activity screen = open(messages, ids[i], screens.get(i));
            // Index 3 opens WriteMessageActivity, whose title is 评论 instead of its row label;
            // every other screen takes its row's label.
            assertEquals(i == 3 ? "评论" : labels[i], title(screen));
        }
    }

    /** J19: received / sent comments carry their theme prefix; a theme expands with its picture and opens its details. */
    @Test
    public void commentListsExpandThemeAndOpenDetailsById() {
        // Before login, user 1 comments on post 11, which belongs to user 2 (莉莉), so it becomes
        // 莉莉's newest received comment, prefixed with 小明's name.
        api("Comment/addcomment", "userid", "1", "whowid", "11", "content", "nice");
        MessageActivity messages = messages(startHome(), "lili@example.com", "123456");
        ShowCommentActivity received = open(messages, R.id.item_07, ShowCommentActivity.class);
        // Four received comments, the new one first.
        View row = row(rows(received, 4), 0);
        assertEquals("@小明:nice", text(row, R.id.receiveContent));
        // The 我的主题 prefix marks a post of the viewer's own; the sent list below shows Ta的主题 for
        // another user's post.
        assertEquals("@我的主题新买的杯子，颜色是不是很暖？", text(row, R.id.themeText));
        TextView show = row.findViewById(R.id.show);
        View pictureLayout = row.findViewById(R.id.imageLayout);
        // show toggles: the first click expands the row (text 收起, picture visible), the second
        // collapses it again (展开, picture gone).
        show.performClick();
        assertEquals("收起", show.getText().toString());
        assertEquals(View.VISIBLE, pictureLayout.getVisibility());
        ImageView picture = row.findViewById(R.id.commentImage);
        waitFor("the picture", () -> picture.getDrawable() != null);
        show.performClick();
        assertEquals("展开", show.getText().toString());
        assertEquals(View.GONE, pictureLayout.getVisibility());
        // The bottom layout opens the details of the theme post by its id; the header is fetched
        // from the server, so its name is awaited.
        row.findViewById(R.id.buttomLayout).performClick();
        DetailsActivity details = next(received, DetailsActivity.class);
        View header = header(homeList(details));
        waitFor("the fetched header", () -> "莉莉".equals(text(header, R.id.contentTitle)));
        assertEquals("新买的杯子，颜色是不是很暖？", text(header, R.id.itemContent));
        // Sent comments are read from the same messages screen after returning to it; the list
        // holds a single row.
        View sent = row(rows(open(messages, R.id.item_08, ShowCommentActivity.class), 1), 0);
        assertEquals("@莉莉:哈哈哈哈", text(sent, R.id.receiveContent));
        assertEquals("@Ta的主题健身房办卡一年，去了两次，一次办卡一次退卡。", text(sent, R.id.themeText));
    }

    /** J20: system messages with their times; delete mode, select all, uncheck one, delete the checked after the confirm. */
    @Test
    public void systemMessagesDeleteTheCheckedOnesAfterConfirm() throws Exception {
        SystemMessageActivity system = open(messages(startHome(), "lili@example.com", "123456"), R.id.item_03,
                SystemMessageActivity.class);
        // 莉莉 (user 2) has three system messages.
        MyListView list = rows(system, 3);
        View first = row(list, 0);
        assertEquals("大鹏 评论了你的帖子「外卖小哥比我更了解我的口味。」", text(first, R.id.contentText));
        // Only the shape of the time is checked, yyyy-MM-dd HH:mm, because its value comes from
        // the server.
        assertTrue(text(first, R.id.timeText).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Outside delete mode the check boxes are INVISIBLE, keeping their space, not GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.checkBox).getVisibility());
        View tools = system.findViewById(R.id.deleteLayout);
        // The title's right button turns delete mode on and shows deleteLayout; the second click
        // further down turns it off.
        system.findViewById(R.id.rightButton).performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());
        system.findViewById(R.id.checkAllText).performClick();
        // Select all checks every row and makes its box visible; unchecking row 0 leaves 2 of 3
        // checked, the count the confirm dialog names.
        CheckBox box = row(list, 0).findViewById(R.id.checkBox);
        assertTrue(box.isChecked() && box.getVisibility() == View.VISIBLE);
        box.performClick();
        system.findViewById(R.id.deleteButton).performClick();
        assertEquals("是否删除这2条系统消息?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        // The count in this toast comes from the server's reply, so the test waits for it.
        waitFor("the server's reply", () -> "已删除 2 条消息".equals(toast()));
        assertEquals(1, list.getList().size());
        // The server keeps only user 2's unchecked message, the one about the 外卖小哥 post.
        String left = api("Message/notify", "userid", "2");
        assertEquals(1, new JSONObject(left).getJSONArray("key").length());
        assertTrue(left.contains("外卖小哥"));
        system.findViewById(R.id.rightButton).performClick();
        assertEquals(View.GONE, tools.getVisibility());
    }

    /** J21: the private message screens list the first commit's fixed rows; a row opens the conversation. */
    @Test
    public void privateMessagesListFixedRowsAndOpenConversation() {
        PersonalMessageActivity received = open(messages(startHome(), "xiaoming@example.com", "123456"), R.id.item_06,
                PersonalMessageActivity.class);
        // The private message list has no id of its own; it is the first child of contentLayout.
        ListView list = (ListView) ((ViewGroup) received.findViewById(R.id.contentLayout)).getChildAt(0);
        assertEquals(20, list.getCount());
        View last = row(list, 19);
        assertEquals("楼主医生", text(last, R.id.nameText));
        assertEquals("9:20", text(last, R.id.timeText));
        // A click on position 19 with id 0 acts as a tap on the last row; next then requires
        // CommunicateActivity to have started.
        list.performItemClick(last, 19, 0);
        next(received, CommunicateActivity.class);
    }

    /** J22: the messages row's editor sends nothing; from settings, to @管理员, it sends the feedback and closes. */
    @Test
    public void writeMessageSendsOnlyAsFeedbackFromSettings() {
        HomePageActivity home = startHome();
        WriteMessageActivity editor = open(messages(home, "xiaoming@example.com", "123456"), R.id.item_04,
                WriteMessageActivity.class);
        type(editor, R.id.whoAreSend, "莉莉");
        type(editor, R.id.contentText, "你好");
        // Holding the latest dialog before the send: if it is still the same object afterwards and
        // the editor is not finishing, the messages-row editor opened no dialog and sent nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.rightButton).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(editor.isFinishing());
        SettingActivity settings = open(home, R.id.settingButton, SettingActivity.class);
        // The same WriteMessageActivity opened from settings' row 4 is the feedback form,
        // addressed to @管理员 and titled 意见反馈.
        WriteMessageActivity feedback = open(settings, R.id.item_04, WriteMessageActivity.class);
        assertEquals("@管理员", text(feedback.getWindow().getDecorView(), R.id.whoAreSend));
        assertEquals("意见反馈", title(feedback));
        type(feedback, R.id.contentText, "希望加个夜间模式");
        feedback.findViewById(R.id.rightButton).performClick();
        // The send goes to the server first; the editor finishes only after the reply, so the test
        // polls isFinishing.
        waitFor("the feedback to be sent", feedback::isFinishing);
        assertEquals("感谢你的反馈", toast());
    }

    /** J20: delete with nothing checked only toasts; select all on a fully checked list clears every row. */
    @Test
    public void systemMessageDeleteNeedsACheckAndSelectAllToggles() {
        SystemMessageActivity system = open(messages(startHome(), "lili@example.com", "123456"), R.id.item_03,
                SystemMessageActivity.class);
        MyListView list = rows(system, 3);
        system.findViewById(R.id.rightButton).performClick();
        // With delete mode on and nothing checked, delete only toasts and opens no confirm dialog.
        system.findViewById(R.id.deleteButton).performClick();
        assertEquals("请先选中一条消息！", toast());
        system.findViewById(R.id.checkAllText).performClick();
        // The first select all checks every row; the second, on a fully checked list, clears them
        // all.
        system.findViewById(R.id.checkAllText).performClick();
        for (int i = 0; i < 3; i++) {
            assertFalse(((CheckBox) row(list, i).findViewById(R.id.checkBox)).isChecked());
        }
    }

    /** J22: the feedback editor toasts an empty content, and the server's refusal of a blank one, and stays open. */
    @Test
    public void feedbackEditorToastsEmptyContentAndTheServersRefusal() {
        SettingActivity settings = open(startHome(), R.id.settingButton, SettingActivity.class);
        // Clicking settings' row 4 while logged out asks for login; after login the next click
        // opens the editor.
        settings.findViewById(R.id.item_04).performClick();
        login(settings, "xiaoming@example.com", "123456");
        WriteMessageActivity feedback = open(settings, R.id.item_04, WriteMessageActivity.class);
        feedback.findViewById(R.id.rightButton).performClick();
        assertEquals("请输入内容！", toast());
        // Spaces pass the editor's empty check, so the send reaches the server, whose refusal is
        // toasted instead.
        type(feedback, R.id.contentText, "   ");
        feedback.findViewById(R.id.rightButton).performClick();
        waitFor("the server's refusal", () -> "反馈内容不能为空".equals(toast()));
        assertFalse(feedback.isFinishing());
    }
}
