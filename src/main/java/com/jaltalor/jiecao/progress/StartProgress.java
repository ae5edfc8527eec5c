/*
 * Runs a login, registration or password-retrieval request in the background behind a progress
 * dialog and reports the outcome on the owning activity. The constructor picks a string array for
 * the task type. Entry 0 is the dialog message, entry 3 is shown on success, and entries 1 and 2
 * are shown for statuses 0 and -1 when the server gave no info text. doInBackground returns the
 * server status, with 0 on any exception, and keeps the server's info. onPostExecute dismisses the
 * dialog. On success it may start the follow-up activity and then finishes the current one. The
 * context must be a BaseActivity for these casts.
 */
package com.jaltalor.jiecao.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.activity.BaseActivity;
import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.person.Fruitinfo;
import com.jaltalor.jiecao.person.Judge;
import com.jaltalor.jiecao.person.Person;
import com.jaltalor.jiecao.publicdata.Global.CONST;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.publicdata.UserLoginData;
import com.jaltalor.jiecao.publicdata.UserRegisterData;
import com.jaltalor.jiecao.url.Overallvariable;

public class StartProgress extends AsyncTask<Object, Integer, Integer>{
	private CONST.taskType type;
	private Context context;
	private ProgressDialog dialog;
	private String info;
	private String[] strArray;
	private UserLoginData loginData;
	private UserRegisterData registerData;
	
	public StartProgress(Context context,CONST.taskType type){
		this.context=context;
		this.type=type;
		if(type==CONST.taskType.login){
			strArray=context.getResources().getStringArray(R.array.loginWords);
		}else if(type==CONST.taskType.register){
			strArray=context.getResources().getStringArray(R.array.registerWords);
		}else if (type==CONST.taskType.refindpwd) {
			strArray=context.getResources().getStringArray(R.array.getPwdWords);
		}
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		if(type==CONST.taskType.login){
			// For login, params[0] must be a UserLoginData.
			loginData=(UserLoginData) params[0];
			Person p=null;
			Overallvariable para=new Overallvariable();
			para.setUser(loginData.getAccount());
			para.setPrd(loginData.getPsWord());
			try {
				p=dataAnalyze.getLogin(context, para);
				// UserData is filled from the response before its status is read.
				UserData.initUserData(p);
			} catch (Exception e) {
				// Any exception from the request or from initUserData returns 0 with info still
				// null, so entry 1 of strArray is shown.
				e.printStackTrace();
				return 0;
			}
			info=p.getInfo();
			return p.getStatus();
		}else if(type==CONST.taskType.register){
			registerData=(UserRegisterData) params[0];
			Judge result;
			Overallvariable para=new Overallvariable();
			para.setUser(registerData.getAccount());
			para.setUsername(registerData.getNickName());
			para.setPrd(registerData.getPsWord());
			// The same password is sent in both the prd and qprd fields.
			para.setQprd(registerData.getPsWord());
			try {
				result=dataAnalyze.getRegister(context, para);
				UserData.initUserData(result);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
			info=result.getInfo();
			return result.getStatus();
		}else if (type==CONST.taskType.refindpwd) {
			Fruitinfo f;
			Overallvariable para=new Overallvariable();
			// For password retrieval, params[0] is the account string itself.
			para.setUser((String)params[0]);
			try {
				f=dataAnalyze.getRetrieve(context,para);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
			info=f.getInfo();
			return f.getStatus();
		}
		// Any other task type reports success without a request.
		return 1;
	}
	
	protected void onPreExecute() {
		dialog=new ProgressDialog(context);
		dialog.setMessage(strArray[0]);
		dialog.show();
	}
	
	protected void onProgressUpdate(Integer... progress) {
		
	}
	
	protected void onPostExecute(Integer result) {
		// The outcome is shown only while the dialog is still up.
		if(dialog.isShowing()){
			dialog.dismiss();
			if(result==1){
				((BaseActivity)context).showTost(strArray[3]);
				// Without a follow-up activity, a successful login or registration just finishes
				// the current activity.
				if(type==CONST.taskType.login&&loginData.getToActivity()!=null){
					((BaseActivity)context).mStartActivity(loginData.getToActivity());
				}else if (type==CONST.taskType.register&&registerData.getToActivity()!=null) {
					((BaseActivity)context).mStartActivity(registerData.getToActivity());
				}
				((Activity) context).finish();
			}else if(result==0){
				if (info!=null) {
					((BaseActivity)context).showTost(info);
				}else {
					((BaseActivity)context).showTost(strArray[1]);
				}
			}else if(result==-1){
				if (info!=null) {
					((BaseActivity)context).showTost(info);
				}else {
					((BaseActivity)context).showTost(strArray[2]);
				}
			}
		}
	}
}
