/*
 * Sends a batch delete of system messages for the current user. The id list given to the
 * constructor goes to dataAnalyze.getDeletesystem as the request array, and onPostExecute only
 * shows the returned info. The returned status is not checked, and this task changes no list or
 * view, so the caller must update the screen itself.
 */
package com.jaltalor.jiecao.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.person.Fruitinfo;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.url.Overallvariable;

import java.util.List;

/**
 * 删除系统消息
 */
public class DeleteMessageProgress extends
        AsyncTask<Integer, Integer, Integer> {
    private Context context;
    private List<String> list;

    public DeleteMessageProgress(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    private String info;

    @Override
    protected Integer doInBackground(Integer... params) {
        Overallvariable variable=new Overallvariable();
        variable.setUserid(UserData.getUserId());
        variable.setArray(list);
        Fruitinfo f=dataAnalyze.getDeletesystem(context, variable);
        info = f.getInfo();
        return f.getStatus();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (info != null) {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

}
