/*
 * Saves a copy of an already cached image into the app's work directory. doInBackground looks up
 * the cache file for the URL. When that file exists, it copies it with copyFile into a file named
 * after the URL. onPostExecute then marks the save icon as active and removes its click listener
 * on success, or shows a failure toast otherwise. path is set in the background step and read by
 * onPostExecute for the success message.
 */
package com.jaltalor.jiecao.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.imageloader.FileCache;
import com.jaltalor.jiecao.publicdata.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 复制图片
 */
public class CopyFileProgress extends AsyncTask<String, Boolean, Boolean> {
    private Context context;
    private ImageView saveIcon;
    private String path;

    public CopyFileProgress(ImageView saveIcon) {
        this.saveIcon = saveIcon;
        // 得到当前上下文
        context = saveIcon.getContext();
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // Stays false when the cached file is missing, so a URL that was never cached reports the
        // same failure toast as a failed copy.
        boolean flag = false;
        FileCache cache = new FileCache(context);
        // urls[0] is the image URL. The cached file is looked up by it, and the saved copy is
        // named after it.
        File f = cache.getFile(urls[0]);
        File dir = Global.CONST.getWorkDir(context);
        File img = new File(dir, FileCache.getFileNameFromUrl(urls[0]));
        if (f.exists()) {
            // Recorded before the copy so the success toast can show where the image went.
            path = img.getPath();
            if (copyFile(f, img)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            saveIcon.setBackgroundResource(R.drawable.icon_save_active);
            // Clearing the listener stops a second tap from starting another copy of the same
            // image.
            saveIcon.setOnClickListener(null);
            Toast.makeText(context, "保存成功！图片保存在:" + path, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(context, "文件已删除或者磁盘空间不足！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 复制单个文件
     *
     * @param f   原文件
     * @param img 复制后的文件
     * @return boolean
     */
    public boolean copyFile(File f, File img) {
        // Starts true and is cleared only by an exception; if f does not exist, nothing is copied
        // and true is still returned.
        boolean flag = true;
        try {
            int bytesum = 0;
            int byteread = 0;
            if (f.exists()) { // 文件存在时
                // try-with-resources closes both streams even when a read or write throws; an
                // existing file at img is overwritten.
                try (InputStream inStream = new FileInputStream(f); // 读入原文件
                        FileOutputStream fs = new FileOutputStream(img)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        // bytesum only feeds the log line below and has no effect on the copy.
                        bytesum += byteread; // 字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            flag = false;
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        return flag;

    }

}
