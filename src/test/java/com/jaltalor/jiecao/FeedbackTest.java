/*
 * Checks the feedback form reached from settings: send fills content and contact, clicks put and
 * returns the toast, and each test compares that toast with the validation or success message. One
 * test follows the path from the settings title bar and shows a good send closes the page; the
 * other tries contacts inside and just outside the accepted forms.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltalor.jiecao.activity.FeedbackActivity;
import com.jaltalor.jiecao.activity.SettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestBase {

    /** Fills the feedback form, clicks send and returns the toast it leads to. */
    private static String send(FeedbackActivity page, String content, String contact) {
        type(page, R.id.contentText, content);
        type(page, R.id.contactNum, contact);
        return clickForToast(page, R.id.put);
    }

    /** J25: the settings title's right button opens feedback; good input is posted and closes it. */
    @Test
    public void feedbackFromSettingsPostsAndCloses() {
        SettingActivity settings = open(startHome(), R.id.settingButton, SettingActivity.class);
        settings.findViewById(R.id.titleBar).findViewById(R.id.rightButton).performClick();
        FeedbackActivity page = next(settings, FeedbackActivity.class);
        // The contact is valid here, so the refusal can only come from the empty content.
        assertEquals("请输入内容！", send(page, "", "12345"));
        assertEquals("感谢你的反馈", send(page, "希望能加个夜间模式。", "12345"));
        // Only a good send finishes the page.
        assertTrue(page.isFinishing());
    }

    /** J25: the contact must be an e-mail or a QQ number of 5 to 14 digits. */
    @Test
    public void contactMustBeEmailOrFiveToFourteenDigits() {
        for (String good : new String[] {"me@example.com", "12345", "12345678901234"}) {
            // A fresh page for each good contact, because a good send finishes the page; bad
            // contacts leave it open, so one page serves them all below.
            FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            assertEquals(good, "感谢你的反馈", send(page, "好用", good));
        }
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // 1234 and the 15-digit number sit just outside the 5-to-14 digit range, 12345a mixes in a
        // letter, the dotted string has no @, and empty is refused too.
        for (String bad : new String[] {"1234", "123456789012345", "12345a", "me.example.com", ""}) {
            assertEquals(bad, "请输入正确联系方式！", send(page, "好用", bad));
        }
    }
}
