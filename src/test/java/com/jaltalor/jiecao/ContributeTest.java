/*
 * Checks a contribution from start to end: login through home's contribute entry, a picture chosen
 * through a faked ACTION_PICK result, the text posted from the title bar, then the result read
 * through a fresh home and the Profile/index API. Native graphics mode lets the preview's real
 * pixels be read, and the uploaded picture is fetched back and compared byte for byte with the
 * picked file.
 */
package com.jaltalor.jiecao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.jaltalor.jiecao.activity.ContributeActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.utils.MyNetwork;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContributeTest extends AppTestBase {

    /** J15: a picked picture is previewed; text and picture posted from home's entry show first in the feed and in my posts. */
    @Test
    public void contributionWithPictureShowsInFeedAndMyPosts() throws Exception {
        HomePageActivity home = startHome();
        home.findViewById(R.id.main_body).findViewById(R.id.menuItem_05).performClick();
        login(home, "xiaoming@example.com", "123456");
        ContributeActivity page = next(home, ContributeActivity.class);
        File png = File.createTempFile("pick", ".png");
        // A 3x2 image with one pixel set to 0xff8800 gives the preview a pixel that can be checked
        // exactly.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xff8800);
        ImageIO.write(image, "png", png);
        page.findViewById(R.id.albumButton).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ShadowToast.reset();
        // The pick result carries the file's URI as its data, as a picker would return it.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // No toast after the result means the picture was accepted without an error message.
        assertEquals(null, toast());
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) page.findViewById(R.id.showImage)).getDrawable();
        // Masking with 0xffffff drops the alpha byte, so only the RGB value is compared.
        assertEquals(0xff8800, preview.getBitmap().getPixel(1, 1) & 0xffffff);
        type(page, R.id.contentText, "第一次投稿，请多关照。");
        page.findViewById(R.id.titleBar).findViewById(R.id.rightButton).performClick();
        waitFor("the post", page::isFinishing);
        assertEquals("投稿成功", toast());

        // A newly started home reloads the feed from the server, so the new post must be row 0
        // there.
        MyListView list = homeList(startHome());
        View row = row(list, 0);
        assertEquals("小明", text(row, R.id.contentTitle));
        assertEquals("第一次投稿，请多关照。", text(row, R.id.itemContent));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageLayout).getVisibility());
        // The profile list for user 1, the account logged in above, has the new post first.
        JSONObject mine = new JSONObject(api("Profile/index", "userid", "1")).getJSONArray("data").getJSONObject(0);
        assertEquals("第一次投稿，请多关照。", mine.getString("feed_content"));
        String picture = mine.getJSONArray("attachInfo").getJSONObject(0).getString("attach_url");
        // The bytes served at attach_url must equal the picked file's bytes, so the picture
        // reached the server unchanged.
        assertArrayEquals(Files.readAllBytes(png.toPath()), MyNetwork.getDataFromNet(picture));
    }
}
