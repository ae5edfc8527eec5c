/*
 * Shared fixture and helpers for the app's Robolectric tests. One ApiServer, serving the files
 * under stubs/server, lives in static fields for the whole JVM; its origin is published as the
 * jiecao.api system property, and before each test the server is reset and the user logged out.
 * The helpers drive screens as a user would: click a view, then take the intent the activity
 * started and build that activity with next. waitFor pumps the main looper so background work and
 * its callbacks finish, and the row helpers bind adapter views directly, offsetting positions by
 * the header count.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.jaltalor.jiecao.activity.DetailsActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.activity.LoginActivity;
import com.jaltalor.jiecao.activity.MessageActivity;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.url.HttpUrl;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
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
            // The returned origin ends in the port, which offline later parses to restart the
            // server on the same one.
            origin = server.start(0);
            System.setProperty("jiecao.api", origin);
        }
        // Reset runs before every test, the first included, so each test starts from the server's
        // initial data; cleanUserData then logs the user out.
        server.reset();
        UserData.cleanUserData();
        // External storage is reported as mounted so that code checking its state goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Posts fieldsAndValues as a UTF-8 form to the API server's path, as the app does, and returns its reply. */
    protected static String api(String path, String... fieldsAndValues) {
        List<NameValuePair> form = new ArrayList<>();
        // Arguments are read as key, value pairs: ("userid", "1") gives one pair userid=1, and an
        // odd count throws on the last key.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            form.add(new BasicNameValuePair(fieldsAndValues[i], fieldsAndValues[i + 1]));
        }
        // path is relative to /Home/, so "Profile/index" posts to origin + "/Home/Profile/index"
        // through the app's own HttpUrl.httpPost.
        String reply = HttpUrl.httpPost(origin + "/Home/" + path, form);
        // An empty reply is how the app's post reports failure, so it fails the test and names the
        // path.
        assertFalse("no reply from " + path, reply.isEmpty());
        return reply;
    }

    /** Posts as api does, expecting success. */
    protected static void apiOk(String path, String... fieldsAndValues) {
        String reply = api(path, fieldsAndValues);
        // Success is detected by the literal "status":1 in the JSON text, and the whole reply
        // becomes the failure message.
        assertTrue(reply, reply.contains("\"status\":1"));
    }

    /** Runs what with the API server stopped, then starts it again on the same port. */
    protected static void offline(Runnable what) {
        server.stop();
        try {
            what.run();
        } finally {
            // The restart sits in finally, so it happens even when what throws; an origin ending
            // in ":54321" gives port 54321.
            server.start(Integer.parseInt(origin.substring(origin.lastIndexOf(':') + 1)));
        }
    }

    /** Runs the main looper until cond holds, letting background tasks finish meanwhile. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // Each call has a 15 s deadline from now.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs every task posted to the main looper, so results that background work
            // posts back are delivered before cond is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after cond, so a condition that holds on the last pass
            // still succeeds.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The short sleep lets background threads make progress between passes without a
                // busy loop.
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
        // The list is the first child of contentLayout; details screens use the same layout, so
        // tests call this on them too.
        return (MyListView) ((android.view.ViewGroup) home.findViewById(R.id.contentLayout)).getChildAt(0);
    }

    /** The list of a, once it holds n rows. */
    protected static MyListView rows(Activity a, int n) {
        MyListView list = homeList(a);
        // The size must match exactly, so a list that passes n rows times out.
        waitFor(n + " rows", () -> list.getList().size() == n);
        return list;
    }

    /** Row i of list, bound, headers not counted. */
    protected static View row(ListView list, int i) {
        // A null convertView makes the adapter inflate and bind a fresh view each call; with one
        // header, row 0 is adapter position 1.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Binds row with, whose user has an avatar, until it shows, then row without, whose user has none, into that view. */
    protected static void assertRecycledRowShowsDefaultIcon(ListView list, int with, int without) {
        View recycled = row(list, with);
        ImageView icon = (ImageView) recycled.findViewById(R.id.iconImage);
        // The avatar counts as shown once the icon's drawable is no longer made from
        // icon_background.
        waitFor("the avatar", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.icon_background);
        // Passing the bound view as convertView makes the adapter rebind it, so the old avatar
        // stays unless the adapter resets the icon.
        list.getAdapter().getView(list.getHeaderViewsCount() + without, recycled, list);
        assertEquals(R.drawable.icon_background, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The list's view at position 1, the one under the refresh header: a post's details or an ad. */
    protected static View header(ListView list) {
        // Position 0 holds the refresh header, so 1 is the first view under it.
        return list.getAdapter().getView(1, null, list);
    }

    /** The ids of the list's rows, in order. */
    protected static List<Integer> ids(MyListView list) {
        // Each row map's value under fromMapName[7] is cast to Integer, and a value of another
        // type throws ClassCastException.
        return list.getList().stream().map(row -> (Integer) row.get(Global.CONST.fromMapName[7])).toList();
    }

    /** The numbers from, from - 1, ... down to to. */
    protected static List<Integer> down(int from, int to) {
        // down(5, 2) takes 2..5 and maps each i to 7 - i, giving 5, 4, 3, 2; with to above from
        // the list is empty.
        return IntStream.rangeClosed(to, from).map(i -> from + to - i).boxed().toList();
    }

    /** Taps home row i and opens the details screen it starts. */
    protected static DetailsActivity tapRow(HomePageActivity home, int i) {
        MyListView list = homeList(home);
        // The position includes the header count, matching what ListView passes to its click
        // listener.
        list.performItemClick(row(list, i), list.getHeaderViewsCount() + i, 0);
        return next(home, DetailsActivity.class);
    }

    /** Home's messages entry, logged in through the login screen it opens. */
    protected static MessageActivity messages(HomePageActivity home, String account, String password) {
        home.findViewById(R.id.main_body).findViewById(R.id.menuItem_06).performClick();
        login(home, account, password);
        return next(home, MessageActivity.class);
    }

    /** Opens the screen that from asked to start, checking it is cls. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once; if none was started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The started intent itself is passed to buildActivity, so the new screen sees the extras
        // it was sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks view id of from and opens the screen it asked to start, checking it is cls. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return next(from, cls);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's title bar. */
    protected static String title(Activity screen) {
        return text(screen.findViewById(R.id.titleBar), R.id.titleText);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view and returns the toast it leads to. */
    protected static String clickForToast(Activity a, int id) {
        // Clearing earlier toasts first means waiting for a non-null text can only end on a toast
        // caused by this click; if none comes, waitFor times out.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor("a toast", () -> toast() != null);
        return toast();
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
        // Login finishing itself is the sign that it succeeded, and UserData must then agree.
        waitFor("login", login::isFinishing);
        assertTrue(UserData.isLogin());
    }
}
