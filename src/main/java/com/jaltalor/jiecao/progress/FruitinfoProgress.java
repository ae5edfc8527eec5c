/*
 * Sends one action on a message for the current user. params[0] goes to dataAnalyze.getHander as
 * the decide value together with the message id, and is also kept in style. onPostExecute shows
 * the returned info only when that action was -1; other actions finish without any message to the
 * user.
 */
package com.jaltalor.jiecao.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.person.Fruitinfo;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.url.Overallvariable;

/**
 * 提交对消息的操作
 */
public class FruitinfoProgress extends AsyncTask<Integer, Integer, Integer> {
    private String messageId;
    private String info;
    /**
     * 操作类型，默认为3；为-1时提示返回信息
     */
    private int style = 3;
    private Context context;

    public FruitinfoProgress(Context context, String messageId) {
        this.messageId = messageId;
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        Overallvariable variable=new Overallvariable();
        variable.setUserid(UserData.getUserId());
        variable.setWhowid(messageId);
        variable.setDecide(String.valueOf(params[0]));
        // Saved here because onPostExecute receives only the status and needs to know which action
        // ran.
        style = params[0];
        Fruitinfo f=dataAnalyze.getHander(context, variable);
        info = f.getInfo();
        return f.getStatus();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (style == -1 && info != null) {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

}
