/*
 * Exercises the home row menu of the first row, post 14: copy, collect, report and three shares.
 * menu returns the row's menu button, the tests click it and choose an item by index, then read
 * the toast, the clipboard or the server's data. Collect and report run after a login that the
 * first collect asks for.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.jaltalor.jiecao.activity.CommentActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RowMenuTest extends AppTestBase {
    /**
     * Text of post 14, the first row; it is checked on the clipboard, in the collection and in the
     * report notice.
     */
    private static final String TEXT = "外卖小哥比我更了解我的口味。";

    /** The first row's menu button (post 14). */
    private static View menu(HomePageActivity home) {
        return row(homeList(home), 0).findViewById(R.id.multipleButton);
    }

    /** J7: copy puts the row's text on the clipboard; the three shares go through the SDK and toast. */
    @Test
    public void menuCopiesAndShares() {
        HomePageActivity home = startHome();
        View menu = menu(home);
        menu.performClick();
        // Item indexes: 0 copy, 1 collect, 2 report, 3 to 5 the three shares.
        chooseItem(0);
        assertEquals("复制成功！", toast());
        assertEquals(TEXT, ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        for (int item = 3; item <= 5; item++) {
            // Reset so each waitFor sees this share's toast, not the one left by the share before
            // it.
            ShadowToast.reset();
            menu.performClick();
            chooseItem(item);
            waitFor("the share's toast", () -> "分享成功！".equals(toast()));
        }
    }

    /** J7: collect and report need login; collect toasts the server's info, report posts Feed/denounce. */
    @Test
    public void collectAndReportAfterLogin() {
        HomePageActivity home = startHome();
        View menu = menu(home);
        menu.performClick();
        // Collecting while logged out asks for login; after logging in, collecting twice gives
        // success and then already collected.
        chooseItem(1);
        login(home, "xiaoming@example.com", "123456");
        for (String info : new String[] {"收藏成功", "已经收藏过了"}) {
            menu.performClick();
            chooseItem(1);
            waitFor("the collect's toast", () -> info.equals(toast()));
        }
        assertTrue(api("Collection/index", "userid", "1").contains(TEXT));
        menu.performClick();
        chooseItem(2);
        // Report opens CommentActivity under the report title; sending closes it after the server
        // replies.
        CommentActivity report = next(home, CommentActivity.class);
        assertEquals(home.getString(R.string.report), title(report));
        type(report, R.id.contentText, "广告");
        report.findViewById(R.id.rightButton).performClick();
        waitFor("the report", report::isFinishing);
        assertEquals("举报已提交", toast());
        // The report adds a notice to user 1's notify list that names the post's text.
        assertTrue(api("Message/notify", "userid", "1").contains("你对「" + TEXT + "」的举报已收到"));
    }
}
