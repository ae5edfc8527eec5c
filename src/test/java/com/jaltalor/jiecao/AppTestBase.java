package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.activity.LoginActivity;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.UserData;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the API server replacement once, resets it and the login before each test. */
public abstract class AppTestBase {
    protected static ApiServer server;
    protected static String origin;

    @Before
    public void startServer() {
        if (server == null) {
            server = new ApiServer(new File("stubs/server"));
            origin = server.start(0);
            System.setProperty("jiecao.api", origin);
        }
        server.reset();
        UserData.cleanUserData();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper until cond holds, letting background tasks finish meanwhile. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static HomePageActivity startHome() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor("the home feed", () -> homeList(home).getList().size() > 0);
        return home;
    }

    protected static MyListView homeList(Activity home) {
        return (MyListView) ((android.view.ViewGroup) home.findViewById(R.id.contentLayout)).getChildAt(0);
    }

    /** Opens the screen that from asked to start, checking it is cls. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks item which of the latest dialog that lists items. */
    protected static void chooseItem(int which) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /** Clicks the latest dialog's positive button. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Logs in through the login screen, as an action that needs login does. */
    protected static void login(Activity from, String account, String password) {
        LoginActivity login = next(from, LoginActivity.class);
        type(login, R.id.usernameIn, account);
        type(login, R.id.psdIn, password);
        login.findViewById(R.id.confirmButton).performClick();
        waitFor("login", login::isFinishing);
        assertTrue(UserData.isLogin());
    }
}
