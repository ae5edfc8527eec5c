/*
 * Lets the user write a post, optionally attach a gallery picture, and submit both. The album
 * button starts a pick request, and onActivityResult reads the picked picture back, copies it into
 * the cache folder and previews it. The right title button sends the text and the copied file, or
 * null, to ContributeProgress. The left one hands the current text to Global's edit dialog under
 * saveKey.
 */
package com.jaltalor.jiecao.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.ContributeProgress;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.TitleBar;
import com.jaltalor.jiecao.utils.MyNetwork;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 投稿Activity: text and an optional picture from the gallery.
 */
public class ContributeActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to know the result is the gallery pick.
     */
    private static final int PICK_IMAGE = 1;
    private TitleBar myTitle;
    private EditText inputEdit;
    private ImageView showImage;
    /**
     * The picked picture, copied into the cache folder; null when none was picked.
     */
    private File file;
    /**
     * Key under which this screen's draft text is handed to Global's editor helpers; initEditText
     * and showEditDilog both receive it.
     */
    private String saveKey = "ContributeText";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_or_contribute);
        initView();
    }

    private void initView() {
        titleInit();
        inputEdit = (EditText) findViewById(R.id.contentText);
        Global.CONST.initEditText(this, saveKey, inputEdit);
        findViewById(R.id.inputImageLayout).setVisibility(View.VISIBLE);
        showImage = (ImageView) findViewById(R.id.showImage);
        findViewById(R.id.albumButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    private void titleInit() {
        myTitle = (TitleBar) findViewById(R.id.titleBar);
        myTitle.setText(R.string.contribute);
        myTitle.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.CONST.showEditDilog(ContributeActivity.this, saveKey, inputEdit.getText().toString());
            }
        });
        myTitle.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text is refused with a toast; a missing picture is allowed, and file
                // then stays null.
                if (inputEdit.getText().toString().length() == 0) {
                    showTost("请输入内容");
                } else {
                    new ContributeProgress(ContributeActivity.this, inputEdit.getText().toString(), file).execute();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only for a successful pick that returned a URI; a cancelled pick leaves any earlier
        // picture in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                byte[] bytes = MyNetwork.readStream(getContentResolver().openInputStream(data.getData()));
                // Every pick writes the same cache file, so a new picture overwrites the previous
                // one before file points to it.
                File picked = new File(getCacheDir(), "contribute.jpg");
                FileOutputStream out = new FileOutputStream(picked);
                out.write(bytes);
                out.close();
                // file is set only after the write succeeds, so a failed read keeps the previous
                // picture attached.
                file = picked;
                showImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (Exception e) {
                e.printStackTrace();
                showTost("图片读取失败");
            }
        }
    }
}
