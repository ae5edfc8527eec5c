/*
 * Submits feedback text with a contact number and closes the screen on success. onPreExecute shows
 * a progress dialog that cannot be cancelled. doInBackground passes the text and contact number,
 * with no user id, to dataAnalyze.getFeedback and keeps its info. onPostExecute shows the info,
 * dismisses the dialog, and finishes the Activity when the status is 1.
 */
package com.jaltalor.jiecao.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.person.Fruitinfo;
import com.jaltalor.jiecao.url.Overallvariable;

/**
 * 反馈
 */
public class FeedbackProgress extends AsyncTask<Integer, Integer, Integer> {
    private ProgressDialog dialog;
    private Context context;
    private String text;
    private String contactNum;
    private String info;

    public FeedbackProgress(Context context, String text, String contactNum) {
        this.context = context;
        this.text = text;
        this.contactNum = contactNum;
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("正在提交！");
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        Overallvariable variable=new Overallvariable();
        variable.setContent(text);
        variable.setContactNum(contactNum);
        Fruitinfo f=dataAnalyze.getFeedback(context,variable);
        info = f.getInfo();
        return f.getStatus();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (info != null) {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
        // The dialog is dismissed before this point, so it never outlives the finished Activity;
        // the context must be an Activity for the cast below.
        if (result == 1) {
            ((Activity) context).finish();
        }
    }
}
