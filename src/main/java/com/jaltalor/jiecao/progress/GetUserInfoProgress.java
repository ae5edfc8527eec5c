/*
 * Fetches the current user's profile in the background and shows it in the views given to the
 * constructor. doInBackground asks dataAnalyze.getBrief for the user id from UserData.
 * onPostExecute writes the sex, location and autograph text, then starts an ImageLoader for the
 * icon with a default background drawable. The context is taken from the sex view and is used for
 * both the request and the loader.
 */
package com.jaltalor.jiecao.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.imageloader.ImageLoader;
import com.jaltalor.jiecao.person.brief;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.url.Overallvariable;

/**
 * 获取个人信息
 */
public class GetUserInfoProgress extends AsyncTask<Integer, Integer, brief> {
    private ImageView imageView;
    private TextView sexView;
    private TextView prefectureView;
    private TextView personalView;
    private Context context;

    public GetUserInfoProgress(TextView sexTextView,
                               TextView prefectureTextView, TextView personalTextView,
                               ImageView imageView) {
        sexView = sexTextView;
        prefectureView = prefectureTextView;
        personalView = personalTextView;
        context = sexTextView.getContext();
        this.imageView = imageView;
    }

    @Override
    protected brief doInBackground(Integer... params) {
        Overallvariable variable=new Overallvariable();
        variable.setUserid(UserData.getUserId());
        return dataAnalyze.getBrief(context,variable);
    }

    @Override
    protected void onPostExecute(brief result) {
        // Only 1 shows "男"; every other value, including 0, shows "女".
        if (result.getSex() == 1) {
            sexView.setText("男");
        } else {
            sexView.setText("女");
        }
        prefectureView.setText(result.getLocation());
        personalView.setText(result.getAutograph());
        // A new loader is created on each run, and setDefaultDrawable is called before
        // DisplayImage so this request uses it.
        ImageLoader imageLoader = new ImageLoader(context);
        imageLoader.setDefaultDrawable(R.drawable.icon_background);
        imageLoader.DisplayImage(result.getUsericon(), imageView);
    }

}
