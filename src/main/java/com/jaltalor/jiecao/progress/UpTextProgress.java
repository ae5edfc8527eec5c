/*
 * Submits a piece of text to the server in the background while a non-cancelable progress dialog
 * is shown, then shows the server's message and closes the calling screen on success. The request
 * carries the current user id, the text and messageId. The value passed to execute picks the call:
 * 0 goes to dataAnalyze.getAppear, and any other value goes to getReport.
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

public class UpTextProgress extends AsyncTask<Integer, Integer, Integer>{
	
	private String text;
	private String messageId;
	private Context context;
	private ProgressDialog dialog;
	private String info;
	
	public UpTextProgress(Context context, String text, String messageId){
		this.context=context;
		this.text=text;
		this.messageId=messageId;
	}

	@Override
	protected void onPreExecute() {
		dialog=new ProgressDialog(context);
		dialog.setMessage("正在提交！");
		dialog.setCancelable(false);
		dialog.show();
	}
	
	@Override
	protected Integer doInBackground(Integer... index) {
		Overallvariable send=new Overallvariable();
		send.setUserid(UserData.getUserId());
		//回复和评论用同一个变量Content
		send.setContent(text);
		//回复和评论用同一个变量messageId
		send.setWhowid(messageId);
		Fruitinfo fruitInfo=null;
		// Only the first execute argument is read, so execute() with no argument throws
		// ArrayIndexOutOfBoundsException here.
		if(index[0]==0){
			fruitInfo=dataAnalyze.getAppear(context, send);
		}else{
			fruitInfo=dataAnalyze.getReport(context, send);
		}
		// info is written here on the worker thread and read in onPostExecute.
		info=fruitInfo.getInfo();
		return fruitInfo.getStatus();
	}

	@Override
	protected void onPostExecute(Integer result) {
		if(info!=null){
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
		// Only status 1 counts as success; the context must be an Activity, because it then gets
		// result code 1000 and is finished.
		if(result==1){
			((Activity)context).setResult(1000, null);
			((Activity)context).finish();
		}
	}

}
