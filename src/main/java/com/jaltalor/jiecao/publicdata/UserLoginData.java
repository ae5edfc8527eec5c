/*
 * Holds one login attempt: account, password, device imei and the activity class to open
 * afterwards. All are set once by the constructor and read through getters.
 */
package com.jaltalor.jiecao.publicdata;

public class UserLoginData {

	private String account;
	private String psWord;
	private Class<?> toActivity;
	private String imei;
	
	public UserLoginData(String account,String Psw, String imei, Class<?> toActivity){
		this.account=account;
		this.psWord=Psw;
		this.toActivity=toActivity;
		this.imei=imei;
	}
	
	public String getAccount() {
		return account;
	}

	public String getImei() {
		return imei;
	}
	
	public String getPsWord() {
		return psWord;
	}

	public Class<?> getToActivity() {
		return toActivity;
	}



	
}
