package com.jaltalor.jiecao;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltalor.jiecao.activity.ContributeActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.list.MyListView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContributeTest extends AppTestBase {

    /** The body the server gives for url, posting form when it is not null. */
    private static byte[] fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** J15: text and a picked picture posted from home's entry show first in the feed and in my posts. */
    @Test
    public void contributionWithPictureShowsInFeedAndMyPosts() throws Exception {
        HomePageActivity home = startHome();
        home.findViewById(R.id.main_body).findViewById(R.id.menuItem_05).performClick();
        login(home, "xiaoming@example.com", "123456");
        ContributeActivity page = next(home, ContributeActivity.class);
        File png = File.createTempFile("pick", ".png");
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xff8800);
        ImageIO.write(image, "png", png);
        page.findViewById(R.id.albumButton).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        type(page, R.id.contentText, "第一次投稿，请多关照。");
        page.findViewById(R.id.titleBar).findViewById(R.id.rightButton).performClick();
        waitFor("the post", page::isFinishing);
        assertEquals("投稿成功", toast());

        MyListView list = homeList(startHome());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("小明", text(row, R.id.contentTitle));
        assertEquals("第一次投稿，请多关照。", text(row, R.id.itemContent));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageLayout).getVisibility());
        JSONObject mine = new JSONObject(new String(fetch(origin + "/Home/Profile/index", "userid=1"), UTF_8))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("第一次投稿，请多关照。", mine.getString("feed_content"));
        String picture = mine.getJSONArray("attachInfo").getJSONObject(0).getString("attach_url");
        assertArrayEquals(Files.readAllBytes(png.toPath()), fetch(picture, null));
    }
}
