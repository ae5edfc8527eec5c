/*
 * Submits a text and a file for the current user in the background and reports the outcome.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground sends UserData's
 * user id, the text and the file through dataAnalyze.getNewContribute and keeps the returned info.
 * onPostExecute shows that info, closes the dialog, and finishes the activity when the status is
 * 1.
 */
package com.jaltalor.jiecao.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.person.Fruitinfo;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.url.Overallvariable;

import java.io.File;

/**
 * 提交爆料的进度
 */
public class ContributeProgress extends AsyncTask<Integer, Integer, Integer> {
    private ProgressDialog dialog;
    private Context context;
    private String text;
    private File file;

    public ContributeProgress(Context context,String text,File file){
        this.context=context;
        this.text=text;
        this.file=file;
    }
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs these two steps
     * in that order.
     */
    private String info;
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
        variable.setUserid(UserData.getUserId());
        variable.setContent(text);
        variable.setFile(file);
        Fruitinfo f=dataAnalyze.getNewContribute(context, variable);
        info=f.getInfo();
        return f.getStatus();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if(info!=null){
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
        // The context is cast to Activity here, so the task must be built with an Activity
        // context; any status other than 1 leaves the screen open.
        if(result==1){
            ((Activity)context).finish();
        }
    }
}
