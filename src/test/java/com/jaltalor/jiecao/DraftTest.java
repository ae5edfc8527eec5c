/*
 * Checks the draft dialog that appears when a text screen is left by its title bar's left button,
 * on the contribute, feedback and comment screens. As the outcomes show, item 0 saves and leaves,
 * item 1 deletes and leaves, and item 2 dismisses the dialog and stays. A saved draft fills the
 * field on the next open only once, and an empty field leaves without a dialog.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jaltalor.jiecao.activity.CommentActivity;
import com.jaltalor.jiecao.activity.ContributeActivity;
import com.jaltalor.jiecao.activity.DetailsActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.activity.SettingActivity;
import com.jaltalor.jiecao.activity.WriteMessageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DraftTest extends AppTestBase {

    /** Leaves screen with the title's left button, choosing item which of the draft dialog. */
    private static void leave(Activity screen, int which) {
        screen.findViewById(R.id.leftButton).performClick();
        chooseItem(which);
    }

    private static String field(Activity screen) {
        // The field is looked up in the whole window's decor view.
        return text(screen.getWindow().getDecorView(), R.id.contentText);
    }

    /** J10: a saved draft fills the contribute field on the next open, once. */
    @Test
    public void savedDraftFillsNextOpenOnce() {
        HomePageActivity home = startHome();
        View contribute = home.findViewById(R.id.main_body).findViewById(R.id.menuItem_05);
        // The first click, logged out, starts login; after login the same entry starts the
        // contribute screen.
        contribute.performClick();
        login(home, "xiaoming@example.com", "123456");
        contribute.performClick();
        ContributeActivity draft = next(home, ContributeActivity.class);
        type(draft, R.id.contentText, "投稿草稿");
        leave(draft, 0);
        assertTrue(draft.isFinishing());
        contribute.performClick();
        assertEquals("投稿草稿", field(next(home, ContributeActivity.class)));
        contribute.performClick();
        // The open after the restore is empty, so restoring the draft also uses it up.
        assertEquals("", field(next(home, ContributeActivity.class)));
    }

    /** J10: cancel stays with the text, save keeps it, delete clears it; an empty field leaves at once. */
    @Test
    public void draftDialogChoices() {
        HomePageActivity home = startHome();
        SettingActivity settings = open(home, R.id.settingButton, SettingActivity.class);
        // This settings item is the entry that starts WriteMessageActivity once logged in.
        View feedback = settings.findViewById(R.id.item_04);
        feedback.performClick();
        login(settings, "lili@example.com", "123456");
        feedback.performClick();
        WriteMessageActivity write = next(settings, WriteMessageActivity.class);
        type(write, R.id.contentText, "建议加个夜间模式");
        leave(write, 2);
        assertFalse(write.isFinishing());
        // Choosing 2 leaves the screen open and the dialog no longer showing, with the text kept.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        leave(write, 0);
        assertTrue(write.isFinishing());
        feedback.performClick();
        write = next(settings, WriteMessageActivity.class);
        assertEquals("建议加个夜间模式", field(write));
        // Choosing 1 leaves the screen and, as the next open shows, drops the saved text.
        leave(write, 1);
        assertTrue(write.isFinishing());
        feedback.performClick();
        assertEquals("", field(next(settings, WriteMessageActivity.class)));

        DetailsActivity details = tapRow(home, 0);
        View button = details.findViewById(R.id.commentButton);
        // The login from the feedback part still holds in UserData, so the comment button opens
        // CommentActivity directly.
        button.performClick();
        CommentActivity comment = next(details, CommentActivity.class);
        // Clearing earlier dialogs makes the null check below reflect only this empty-field leave.
        ShadowAlertDialog.reset();
        comment.findViewById(R.id.leftButton).performClick();
        assertTrue(comment.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        button.performClick();
        comment = next(details, CommentActivity.class);
        type(comment, R.id.contentText, "评论草稿");
        leave(comment, 0);
        button.performClick();
        // The comment draft is restored in the next comment screen opened from the same details
        // screen.
        assertEquals("评论草稿", field(next(details, CommentActivity.class)));
    }
}
