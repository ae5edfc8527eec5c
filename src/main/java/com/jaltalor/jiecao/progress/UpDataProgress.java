/*
 * Sends the given text as feedback for the current user in the background, behind a progress
 * dialog that cannot be cancelled. On the UI thread it then shows the server's info text,
 * dismisses the dialog and finishes the activity when the status is 1.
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

public class UpDataProgress extends AsyncTask<Integer, Integer, Integer>{
	private Context context;
	private String text,info;
	private ProgressDialog dialog;
	
	public UpDataProgress(Context c,String s){
		context=c;
		text=s;
	}
	
	@Override
	protected void onPreExecute() {
		dialog=new ProgressDialog(context);
		dialog.setMessage("正在提交！");
		// Because it cannot be cancelled, the dialog stays up until onPostExecute dismisses it.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		Overallvariable params1=new Overallvariable();
		params1.setUserid(UserData.getUserId());
		params1.setContent(text);
		Fruitinfo f=dataAnalyze.getFeedback(context, params1);
		info=f.getInfo();
		return f.getStatus();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		// The server message is shown whatever the status.
		if (info!=null) {
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
		// The context must be an Activity; any other status leaves it open.
		if (result==1) {
			((Activity)context).finish();
		}
	}
}
