/*
 * Opens a row's picture enlarged in a dialog and saves it to the work folder. The test scrolls the
 * list until the picture row is on screen and laid out, taps the picture, checks the dialog's
 * image and width, clicks save, and compares the saved file byte for byte with the picture served
 * by the server.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.utils.MyNetwork;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PictureTest extends AppTestBase {

    /** J11: a row's picture opens enlarged in a dialog; its save icon copies it into the jieCao folder. */
    @Test
    public void pictureOpensEnlargedAndSaves() throws Exception {
        HomePageActivity home = startHome();
        MyListView list = homeList(home);
        // Tapped before it is shown, a picture opens nothing.
        row(list, 3).findViewById(R.id.contentImage).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Post 11, the fourth row, has the server's pic.png; scrolled to, it is tapped as laid out.
        int position = list.getHeaderViewsCount() + 3;
        list.setSelection(position);
        waitFor("the row on screen", () -> list.getLastVisiblePosition() >= position);
        // getChildAt counts only the views on screen, so the list position is made relative to the
        // first visible one.
        ImageView picture = (ImageView) list.getChildAt(position - list.getFirstVisiblePosition())
                .findViewById(R.id.contentImage);
        // The tap is made only once the picture has loaded and has been laid out with a nonzero
        // width.
        waitFor("the picture", () -> picture.getDrawable() != null && picture.getWidth() > 0);
        picture.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView big = (ImageView) dialog.findViewById(R.id.decodeImage);
        // The dialog shows the same drawable object as the row, not a second decode.
        assertSame(picture.getDrawable(), big.getDrawable());
        // The enlarged image takes the full screen width.
        assertEquals(home.getWindowManager().getDefaultDisplay().getWidth(), big.getLayoutParams().width);
        dialog.findViewById(R.id.saveIcon).performClick();
        // Saving runs in the background, so the test waits for any toast before reading it.
        waitFor("the save", () -> toast() != null);
        File saved = new File(Global.CONST.getWorkDir(home), "pic.png");
        assertEquals("保存成功！图片保存在:" + saved.getPath(), toast());
        // The saved bytes must equal a fresh download of the same file from the server.
        assertArrayEquals(MyNetwork.getDataFromNet(origin + "/files/pic.png"), Files.readAllBytes(saved.toPath()));
    }
}
