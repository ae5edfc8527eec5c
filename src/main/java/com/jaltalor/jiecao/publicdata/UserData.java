/*
 * Holds the signed-in user's session in static fields shared across the app. initUserData copies
 * the name, icon and id from a Person or a Judge only when its status is 1, and sets isLogin.
 * cleanUserData resets the session. loginStartActivity uses isLogin to open the target directly,
 * or to open LoginActivity with the target class under Global.CONST.toActivityName.
 */
package com.jaltalor.jiecao.publicdata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaltalor.jiecao.activity.LoginActivity;
import com.jaltalor.jiecao.person.Judge;
import com.jaltalor.jiecao.person.Person;

public class UserData {
	
	private static String userName;
	private  static String userPsd;
	private  static int sex=1;
	private  static String prefecture="";//地区
	private  static String personality="";//个性签名
	private static boolean isLogin=false;
	private static String userIconUrl;
	/**
	 * Starts as "" and cleanUserData sets it back to "", so a signed-out request carries an empty
	 * id rather than null.
	 */
	private static String userId="";
	
	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		UserData.userId = userId;
	}

	public static void loginStartActivity(Context context, Class<?> toClass){
		if(isLogin()){
			Intent intent=new Intent();
			intent.setClass(context,toClass);
			context.startActivity(intent);
		}else{
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable(Global.CONST.toActivityName, toClass);
			intent.putExtras(bundle);
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}
	
	public static String getUserName() {
		return userName;
	}

	public static String getUserPsd() {
		return userPsd;
	}


	
	public static boolean isLogin(){
		return isLogin;
	}
	
	public static int getSex() {
		return sex;
	}

	public static String getPrefecture() {
		return prefecture;
	}

	public static String getPersonality() {
		return personality;
	}
	
	public static String getUserIconUrl(){
		return userIconUrl;
	}
	
	public static void initUserData(Person p){
		if(p.getStatus()==1){
			isLogin=true;
			userName=p.getUername();
			userIconUrl=p.getUsericon();
			userId=String.valueOf(p.getUserid());
		}
	}
	
	/**
	 * The Judge path also copies sex and sets the icon URL to "".
	 */
	public static void initUserData(Judge j){
		if(j.getStatus()==1){
			isLogin=true;
			sex=j.getSex();
			userName=j.getUserName();
			userIconUrl="";
			userId=String.valueOf(j.getUsreid());
		}
	}
	
	/**
	 * prefecture and personality become null, not the "" they start with, so their getters can
	 * return null after sign-out.
	 */
	public static void cleanUserData(){
		userName=null;
		userPsd=null;
		sex=1;
		prefecture=null;
		personality=null;
		isLogin=false;
		userId="";
	}
}
