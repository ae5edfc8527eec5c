/*
 * Runs the app's launcher activity under Robolectric against the API server replacement that
 * AppTestBase starts, as a printed demonstration rather than a set of checks. It finds the
 * launcher through the package manager and waits until the home list has rows. It then prints the
 * title and one line per row, draws the window's decor view into a bitmap and saves it as a PNG.
 * Native graphics mode is what makes that drawing produce real pixels.
 */
package com.jaltalor.jiecao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jaltalor.jiecao.list.MyListView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -Pstart test): the API server replacement, then the manifest's launcher activity
 * under Robolectric; prints the home rows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent, so the run follows whatever activity
        // the manifest declares as launcher instead of a fixed class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        MyListView list = homeList(home);
        // waitFor idles the main looper on each pass, so the feed loaded in the background is
        // delivered to the list before the rows are read.
        waitFor("the home feed", () -> list.getList().size() > 0);
        System.out.println("API server: " + origin);
        System.out.println(launcher.getSimpleName() + ": " + text(home.findViewById(R.id.titleBar), R.id.titleText));
        // Each printed line joins the title, the content, the good count, the bad count and the
        // comment count of one row.
        for (int i = 0; i < list.getList().size(); i++) {
            View row = row(list, i);
            System.out.println(text(row, R.id.contentTitle) + " | " + text(row, R.id.itemContent)
                    + " | +" + text(row.findViewById(R.id.good), R.id.rightText)
                    + " -" + text(row.findViewById(R.id.bad), R.id.rightText)
                    + " comments " + text(row, R.id.button_comment));
        }
        // Lets the pictures arrive before the screenshot.
        Thread.sleep(500);
        // A condition that always holds makes waitFor idle the main looper exactly once, so image
        // callbacks posted during the sleep are delivered before drawing.
        waitFor("pictures", () -> true);
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The PNG is written at quality 100 into target/, and try-with-resources closes the file
        // even if compressing throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }
}
