/*
 * Drives the login and register screens through their widgets against the API server replacement,
 * checking toasts, UserData and which screen opens next. Every test reaches login the way a
 * logged-out user does, through home's messages entry, so a success is confirmed by
 * MessageActivity being the screen started afterwards. Local field checks must toast without
 * opening a dialog or logging in, while server refusals must toast the server's own text and leave
 * the user logged out.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.activity.LoginActivity;
import com.jaltalor.jiecao.activity.MessageActivity;
import com.jaltalor.jiecao.activity.RegisterActivity;
import com.jaltalor.jiecao.publicdata.UserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /** The login screen, opened by home's messages entry while logged out. */
    private static LoginActivity loginScreen() {
        HomePageActivity home = startHome();
        // Logged out, this entry starts LoginActivity rather than messages, which next checks and
        // opens.
        home.findViewById(R.id.main_body).findViewById(R.id.menuItem_06).performClick();
        return next(home, LoginActivity.class);
    }

    private static RegisterActivity registerScreen(LoginActivity login) {
        login.findViewById(R.id.registerText).performClick();
        // The login screen finishes as it hands over to register, so only the register screen is
        // left to open the screen that asked.
        assertTrue(login.isFinishing());
        return next(login, RegisterActivity.class);
    }

    /**
     * All four fields are set on every call, so a later fill fully replaces the values of an
     * earlier one.
     */
    private static void fill(Activity reg, String mail, String name, String pwd, String again) {
        type(reg, R.id.usernameIn, mail);
        type(reg, R.id.nickName, name);
        type(reg, R.id.psdIn, pwd);
        type(reg, R.id.psdAgainIn, again);
    }

    /** J12: login stores the user, remembers the account and opens the screen that asked. */
    @Test
    public void loginStoresUserAndOpensScreenThatAsked() {
        LoginActivity login = loginScreen();
        type(login, R.id.usernameIn, "xiaoming@example.com");
        type(login, R.id.psdIn, "123456");
        // clickForToast clears earlier toasts before clicking, so the text compared comes from
        // this click alone.
        assertEquals("登录成功！", clickForToast(login, R.id.confirmButton));
        assertTrue(login.isFinishing());
        assertEquals("小明", UserData.getUserName());
        assertEquals("1", UserData.getUserId());
        next(login, MessageActivity.class);
        // A new login screen, built after the first one finished, shows the account already filled
        // in, which proves it was stored rather than kept in the old screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("xiaoming@example.com", text(again.findViewById(android.R.id.content), R.id.usernameIn));
    }

    /** J13: registering from the login screen logs the new user in and opens the screen that asked. */
    @Test
    public void registerLogsInAndOpensScreenThatAsked() {
        RegisterActivity reg = registerScreen(loginScreen());
        fill(reg, "new@example.com", "新人", "pw1234", "pw1234");
        assertEquals("注册成功！", clickForToast(reg, R.id.confirmButton));
        assertTrue(UserData.isLogin());
        assertEquals("新人", UserData.getUserName());
        next(reg, MessageActivity.class);
        assertTrue(reg.isFinishing());
    }

    /** J14: the retrieve link sends the account field's e-mail and shows the result. */
    @Test
    public void retrievePasswordSendsAccountEmail() {
        LoginActivity login = loginScreen();
        type(login, R.id.usernameIn, "lili@example.com");
        // The expected text is entry 3 of the getPwdWords array resource, so the check follows the
        // resource's wording instead of a copied literal.
        assertEquals(login.getResources().getStringArray(R.array.getPwdWords)[3],
                clickForToast(login, R.id.retrievePwdText));
    }

    /** J12-J14: each check of the login and register screens toasts and sends nothing. */
    @Test
    public void failedChecksToastAndSendNothing() {
        LoginActivity login = loginScreen();
        // The order matters: with the account empty the retrieve link and login both refuse, then
        // the account alone is filled so login can only fail on the password.
        assertEquals("请输入邮箱！", clickForToast(login, R.id.retrievePwdText));
        assertEquals("请输入帐号！", clickForToast(login, R.id.confirmButton));
        type(login, R.id.usernameIn, "xiaoming@example.com");
        assertEquals("请输入密码！", clickForToast(login, R.id.confirmButton));
        RegisterActivity reg = registerScreen(login);
        // Each fill changes exactly one problem: mismatched passwords first, then an empty e-mail,
        // then an empty nickname, with matching passwords from then on.
        fill(reg, "new@example.com", "新人", "pw1", "pw2");
        assertEquals("两次密码输入不一致！", clickForToast(reg, R.id.confirmButton));
        fill(reg, "", "新人", "pw1", "pw1");
        assertEquals("请输入邮箱！", clickForToast(reg, R.id.confirmButton));
        fill(reg, "new@example.com", "", "pw1", "pw1");
        assertEquals("请输入昵称！", clickForToast(reg, R.id.confirmButton));
        // No dialog of any kind having been shown during all these clicks is the sign that the
        // checks stopped before anything was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(UserData.isLogin());
    }

    /** J12-J14: the server's refusals are toasted with its info and leave the user logged out. */
    @Test
    public void serverRefusalsShowServerInfo() {
        LoginActivity login = loginScreen();
        type(login, R.id.usernameIn, "xiaoming@example.com");
        type(login, R.id.psdIn, "wrong");
        assertEquals("密码错误", clickForToast(login, R.id.confirmButton));
        assertFalse(login.isFinishing());
        type(login, R.id.usernameIn, "nobody@example.com");
        assertEquals("该账号不存在", clickForToast(login, R.id.retrievePwdText));
        RegisterActivity reg = registerScreen(login);
        // The e-mail differs from the existing account only in letter case, and the server is
        // still expected to refuse it as already registered.
        fill(reg, "LILI@example.com", "莉莉二号", "pw1", "pw1");
        assertEquals("该账号已被注册", clickForToast(reg, R.id.confirmButton));
        assertFalse(reg.isFinishing());
        assertFalse(UserData.isLogin());
    }

    /** J12: with the server unreachable the login screen shows its network failure text. */
    @Test
    public void unreachableServerShowsLoginFailure() {
        LoginActivity login = loginScreen();
        type(login, R.id.usernameIn, "xiaoming@example.com");
        type(login, R.id.psdIn, "123456");
        // offline stops the server only for this click, so the failure comes from the connection;
        // the expected text is entry 1 of the loginWords array resource.
        offline(() -> assertEquals(login.getResources().getStringArray(R.array.loginWords)[1],
                clickForToast(login, R.id.confirmButton)));
        assertFalse(login.isFinishing());
        assertFalse(UserData.isLogin());
    }
}
